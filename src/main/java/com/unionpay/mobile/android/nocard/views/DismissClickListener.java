/*
 * Closes the payment page's dialog on tap and does nothing else.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class DismissClickListener implements
        android.view.View.OnClickListener {
    private final PaymentPageView owner;

    DismissClickListener(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.dismissDialog();
    }

}
