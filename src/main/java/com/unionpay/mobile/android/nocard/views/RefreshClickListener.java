/*
 * Hides the keyboard, then makes the pay page reload its cards through the static reloadCards
 * helper.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final NoCardPayView owner;

    RefreshClickListener(NoCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onClick(View v) {
        owner.dismissKeyboard();
        NoCardPayView.reloadCards(owner);
    }
}
