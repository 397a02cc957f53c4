/*
 * Passes every step reported through PageStepListener straight to the owning page's onPageGoto,
 * without changing the number.
 */
package com.unionpay.mobile.android.nocard.views;

final class StepCallbackB implements PaymentPageView.PageStepListener {

    private final PaymentPageView owner;

    StepCallbackB(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onStep(int paramInt) {
        this.owner.onPageGoto(paramInt);
    }

}
