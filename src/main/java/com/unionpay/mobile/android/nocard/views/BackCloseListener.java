package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * Cancel of the order page's progress question: keeps waiting.
 */
final class BackCloseListener implements View.OnClickListener {
    final NoCardPayView2 owner;

    BackCloseListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
    }
}
