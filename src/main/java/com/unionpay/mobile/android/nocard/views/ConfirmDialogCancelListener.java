/*
 * Only hides the owner's progress dialog; the page and its input stay as they are, so the user can
 * confirm again.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.DialogInterface;

/**
 * Cancel of the order page's confirmation: stays on the page.
 */
final class ConfirmDialogCancelListener implements DialogInterface.OnClickListener {
    final NoCardPayView2 owner;

    ConfirmDialogCancelListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.hideProgress();
    }
}
