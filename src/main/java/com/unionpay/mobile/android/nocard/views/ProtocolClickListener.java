/*
 * Opens the user protocol's page on tap. The title and URL are taken from owner.protocol at click
 * time, so protocol must be non-null when a tap arrives.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ProtocolClickListener implements
        android.view.View.OnClickListener {

    private final PaymentPageView owner;

    ProtocolClickListener(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onClick(View paramView) {
        new StringBuilder().append(this.owner.pageName).append("_open_user_protocol");
        this.owner.openPage(this.owner.protocol.getTitle(),
                this.owner.protocol.getUrl());
    }

}
