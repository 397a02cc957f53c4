/*
 * Cancels the payment page on tap. It closes the dialog, sets the plugin descriptor's status to
 * "cancel", and then finishes the page, so the status is already set when the page ends.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class CancelClickListener implements
        android.view.View.OnClickListener {

    private final PaymentPageView owner;

    CancelClickListener(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.dismissDialog();
        this.owner.config.pluginDescriptor.status = "cancel";
        this.owner.finishPage();
    }

}
