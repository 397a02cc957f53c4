/*
 * Passes the owning page to the static runBizRules, whichever dialog or button fired, so the flow
 * continues on the page that asked the question.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.DialogInterface;

/**
 * Ok of the order page's confirmation: goes on to the card's next step.
 */
final class ConfirmDialogOkListener implements DialogInterface.OnClickListener {
    final NoCardPayView2 owner;

    ConfirmDialogOkListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NoCardPayView2.runBizRules(owner);
    }
}
