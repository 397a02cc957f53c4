package com.unionpay.mobile.android.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * A Dialog that consumes the back key; every other key goes through normal Dialog handling.
 */
final class BackKeyDialog extends Dialog {

    BackKeyDialog(PopupDialog dialog, Context context) {
        super(context);
        mDialog = dialog;
    }

    final PopupDialog mDialog;

    // The back key is consumed so it cannot close the dialog.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
