/*
 * Submits the card page's selected item on tap. selectedItem is read at click time, so the latest
 * selection is the one sent.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ConfirmClickListener implements
        android.view.View.OnClickListener {

    private final CardPageView owner;

    ConfirmClickListener(CardPageView paramCardPageView) {
        this.owner = paramCardPageView;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.submit(this.owner.selectedItem);
    }

}
