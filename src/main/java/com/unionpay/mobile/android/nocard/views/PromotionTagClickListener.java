package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * A promotion tag shows the text it carries.
 */
final class PromotionTagClickListener implements View.OnClickListener {
    final NoCardPayView2 owner;

    PromotionTagClickListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        if (v.getTag() != null) {
            owner.showMessage(String.valueOf(v.getTag()), false);
        }
    }
}
