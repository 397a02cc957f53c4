/*
 * Each tap hands off to the page's refreshPromotion. The listener keeps only the page it was built
 * with and no state of its own.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * Asks the server for the promotion options of the current promotion input (request 13).
 */
final class PromotionClickListener implements View.OnClickListener {
    final NoCardPayView2 owner;

    PromotionClickListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        owner.refreshPromotion();
    }
}
