/*
 * Builds a two-line message from the config's order and result objects, each line holding a label,
 * a space and a value. It shows the message in a dialog whose button does not end the payment.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.utils.JsonUtils;

/**
 * A tap on the order header shows the order's two detail rows (label and value).
 */
final class CardInfoClickListener implements View.OnClickListener {
    final NoCardPayView2 owner;

    CardInfoClickListener(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        owner.showMessage(JsonUtils.getString(owner.config.jsonOrder, "label") + " "
                + JsonUtils.getString(owner.config.jsonOrder, "value") + "\n"
                + JsonUtils.getString(owner.config.jsonResult, "label") + " "
                + JsonUtils.getString(owner.config.jsonResult, "value"), false);
    }
}
