/*
 * Builds a new PayInfo for page 2 from the config's card rows and the owner's pay info, then
 * navigates. If page 2 is already stacked, showPage brings it back with this info instead of
 * building another.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.model.PayInfo;

/**
 * A tap on the selected card opens the card list (page 2) on the order's cards; the rows are
 * shared, so the card checked there is the order page's default card when it comes back. Its "new card" row opens page 21.
 */
final class CardSelectClickListener implements View.OnClickListener {
    final NoCardPayView2 owner;

    CardSelectClickListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        PayInfo info = new PayInfo(2);
        info.cardList = owner.config.mapList;
        // Asks the list to show its new-card row.
        info.showNewCard = true;
        // the order's settings rows (the list's "Add a card" hint opens them) and the new card page's help address
        info.settings = owner.payInfo.settings;
        info.helpUrl = owner.payInfo.helpUrl;
        owner.showPage(2, info);
    }
}
