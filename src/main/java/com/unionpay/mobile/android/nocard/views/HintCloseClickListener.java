package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * The close hint of the order page acts as back.
 */
final class HintCloseClickListener implements View.OnClickListener {
    final NoCardPayView2 owner;

    HintCloseClickListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        owner.onBackPressed();
    }
}
