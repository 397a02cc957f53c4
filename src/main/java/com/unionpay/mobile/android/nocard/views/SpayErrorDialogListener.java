/*
 * Closes the error dialog the same way whichever button was pressed. The progress indicator is
 * always hidden, and only with finish set does the session end, reported as failed.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.DialogInterface;

/**
 * Closes a payment error: with finish set the payment ends as failed, else the order page stays.
 */
final class SpayErrorDialogListener implements DialogInterface.OnClickListener {
    final NoCardPayView2 owner;
    final boolean finish;

    SpayErrorDialogListener(NoCardPayView2 view, boolean finish) {
        owner = view;
        this.finish = finish;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.hideProgress();
        if (finish) {
            // The status is set before finishing, so the caller gets "fail" instead of the
            // session's default of "cancel".
            owner.config.pluginDescriptor.status = "fail";
            owner.finishWithResult();
        }
    }
}
