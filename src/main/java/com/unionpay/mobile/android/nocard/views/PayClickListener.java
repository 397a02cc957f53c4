package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * The pay button: once the rules of the default card are in, the card type decides the next step;
 * before that the step waits for the rules reply (request 20) under the progress dialog.
 */
final class PayClickListener implements View.OnClickListener {
    final NoCardPayView2 owner;

    PayClickListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        if (owner.dirty || owner.responseReceived) {
            NoCardPayView2.runBizRules(owner);
        } else {
            NoCardPayView2.markPendingCheck(owner);
            owner.dialog.show();
        }
    }
}
