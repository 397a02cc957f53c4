/*
 * Holds the single dialog an activity is showing, so it can be closed when the activity ends.
 * release dismisses the dialog only if it is showing, and drops the reference in every case.
 */
package com.unionpay.mobile.android.widgets;

import android.app.Activity;
import android.app.Dialog;

/**
 * The dialog a plug-in activity shows over its pages (at most one at a time).
 */
public class DialogHelper {
    public final Activity activity;
    public Dialog dialog;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the dialog and forgets it (the activity is going away). */
    public void release() {
        if (isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
