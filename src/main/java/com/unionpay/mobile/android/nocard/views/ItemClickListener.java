/*
 * Ties one card-page entry to a position. On tap it closes the dialog first. It then either shows
 * the page at that position, when no PayInfo was given, or selects the given item at that
 * position.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.model.PayInfo;

final class ItemClickListener implements
        android.view.View.OnClickListener {

    private final CardPageView owner;

    private final PayInfo item;

    private final int position;

    ItemClickListener(CardPageView paramCardPageView, PayInfo paramPayInfo,
            int paramInt) {
        this.owner = paramCardPageView;
        this.item = paramPayInfo;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.dismissDialog();
        // A null item is the signal that this entry navigates to a page instead of choosing a
        // card.
        if (this.item == null)
            this.owner.showPage(this.position);
        else
            this.owner.selectItem(this.position, this.item);
    }

}
