package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * The hint of an order page without a signed-in user: opens the sign-in page (page 25).
 */
final class HintCloseClickListener implements View.OnClickListener {
    final NoCardPayView2 owner;

    HintCloseClickListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        if (owner.promotionVisible) {
            owner.showPage(25);
        }
    }
}
