/*
 * Resends the page's current card number through sendCards, after hiding the keyboard and showing
 * the progress dialog.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ReloadClickListener2 implements View.OnClickListener {
    final NoCardPayView owner;

    ReloadClickListener2(NoCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onClick(View v) {
        owner.dismissKeyboard();
        owner.dialog.show();
        NoCardPayView.sendCards(owner, owner.getCardNumber());
    }
}
