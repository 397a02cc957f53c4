/*
 * Sets the config flag, then asks the owning order page to refresh with no new info and no extras;
 * the reload itself happens in the owner's onDataUpdated.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * Another card chosen in the selection row: the rules of the new default card are fetched again.
 */
final class CardChangeClickListener implements View.OnClickListener {
    final NoCardPayView2 owner;

    CardChangeClickListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        owner.config.optionB = true;
        owner.onDataUpdated(null, null);
    }
}
