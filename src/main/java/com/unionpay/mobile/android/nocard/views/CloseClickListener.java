/*
 * Click listener for the no-card pay page whose only effect is to hide the soft keyboard.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final NoCardPayView owner;

    CloseClickListener(NoCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onClick(View v) {
        owner.dismissKeyboard();
    }
}
