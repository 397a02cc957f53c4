/*
 * Button click handler that dismisses the PopupDialog it was built with; used for any button given
 * no listener of its own.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    DismissClickListener2(PopupDialog dialog) {
        this.mDialog = dialog;
    }

    final PopupDialog mDialog;

    @Override
    public final void onClick(View v) {
        mDialog.dismissDialog();
    }
}
