/*
 * Click listener that makes the owning list view refresh itself, whichever view was tapped.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final NoCardListView owner;

    BackClickListener(NoCardListView listView) {
        owner = listView;
    }

    @Override
    public final void onClick(View v) {
        owner.refreshView();
    }
}
