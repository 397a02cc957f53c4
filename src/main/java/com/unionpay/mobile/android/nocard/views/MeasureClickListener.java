/*
 * Stores a height in the shared ScreenMetrics.screenHalfHeight when clicked.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class MeasureClickListener implements View.OnClickListener {
    final NoCardPayView2 host;

    MeasureClickListener(NoCardPayView2 paramNoCardPayView2) {
        this.host = paramNoCardPayView2;
    }

    @Override
    public final void onClick(final View view) {
        // A measured height of 0 (not yet laid out) keeps the old value. With no contentLayout,
        // the fallback is two thirds of screenHeightTmp, divided first in integers. For example,
        // 1000 gives 2 × 333 = 666.
        if (this.host.contentLayout != null) {
            final int measuredHeight = this.host.contentLayout
                    .getMeasuredHeight();
            if (measuredHeight != 0) {
                com.unionpay.mobile.android.global.ScreenMetrics.screenHalfHeight = measuredHeight;
            }
        } else {
            com.unionpay.mobile.android.global.ScreenMetrics.screenHalfHeight = 2 * (com.unionpay.mobile.android.global.ScreenMetrics.screenHeightTmp / 3);
        }
        return;
    }
}
