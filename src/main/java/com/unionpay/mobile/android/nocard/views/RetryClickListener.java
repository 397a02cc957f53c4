/*
 * Forwards a tap to the payment page's retry(); the only state it holds is the reference to that
 * page.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class RetryClickListener
        implements android.view.View.OnClickListener {
    private final PaymentPageView owner;

    RetryClickListener(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.retry();
    }

}
