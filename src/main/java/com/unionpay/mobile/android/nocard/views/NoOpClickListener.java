/*
 * Click listener that ignores every click; the stored list view is never used.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final NoCardListView owner;

    NoOpClickListener(NoCardListView listView) {
        owner = listView;
    }

    @Override
    public final void onClick(View view) {
    }
}
