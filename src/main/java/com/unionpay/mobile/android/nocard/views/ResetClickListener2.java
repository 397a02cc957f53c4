/*
 * Hides the keyboard, then resets the pay page's cards through the static resetCards helper.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ResetClickListener2 implements View.OnClickListener {
    final NoCardPayView owner;

    ResetClickListener2(NoCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onClick(View v) {
        owner.dismissKeyboard();
        NoCardPayView.resetCards(owner);
    }
}
