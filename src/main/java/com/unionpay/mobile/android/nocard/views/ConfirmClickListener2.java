/*
 * Confirm button of a card pay page: it always hides the keyboard, then dispatches the configured
 * confirm action and value only when the config enables confirm.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ConfirmClickListener2 implements View.OnClickListener {
    final BaseCardPayView owner;

    ConfirmClickListener2(BaseCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onClick(View v) {
        owner.dismissKeyboard();
        if (owner.config.confirmEnabled) {
            owner.dispatchAction(owner.config.confirmAction, owner.config.confirmValue);
        }
    }
}
