package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * Ok of the order page's progress question: gives up the payment as cancelled.
 */
final class BackCancelListener implements View.OnClickListener {
    final NoCardPayView2 owner;

    BackCancelListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        owner.hideProgress();
        owner.config.pluginDescriptor.status = "cancel";
        owner.finishWithResult();
    }
}
