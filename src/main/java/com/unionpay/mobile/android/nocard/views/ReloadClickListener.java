/*
 * Forwards a tap to the payment page's reload(); the only state it holds is the reference to that
 * page.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ReloadClickListener
        implements android.view.View.OnClickListener {

    private final PaymentPageView owner;

    ReloadClickListener(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.reload();
    }
}
