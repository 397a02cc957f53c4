/*
 * Closes the choice dialog's underlying dialog on tap. It does nothing when that dialog field is
 * still null.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class DialogDismissListener implements
        android.view.View.OnClickListener {

    private final PaymentPageView.ChoiceDialog owner;

    DialogDismissListener(PaymentPageView.ChoiceDialog paramChoiceDialog) {
        this.owner = paramChoiceDialog;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.owner.dialog != null)
            this.owner.dialog.dismiss();
    }

}
