/*
 * Clears the card page's inputs and then closes its dialog on tap, in that order.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ResetClickListener
        implements android.view.View.OnClickListener {

    private final CardPageView owner;

    ResetClickListener(CardPageView paramCardPageView) {
        this.owner = paramCardPageView;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.resetInputs();
        this.owner.dismissDialog();
    }

}
