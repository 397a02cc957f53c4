/*
 * Moves the payment page to step 2 on tap. The step number is fixed and is not read from the
 * tapped view.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class Step2ClickListener implements
        android.view.View.OnClickListener {

    private final PaymentPageView owner;

    Step2ClickListener(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.goToStep(2);
    }

}
