/*
 * Receives a value chosen by a selector and applies it to the pay page; a null or empty result
 * falls back to the page's default value.
 */
package com.unionpay.mobile.android.nocard.views;

import android.text.TextUtils;

final class InputCallback implements com.unionpay.mobile.android.widgets.ValueSelector.Callback {
    final NoCardPayView owner;

    InputCallback(NoCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onResult(String data) {
        if (TextUtils.isEmpty(data)) {
            NoCardPayView.applyInput(owner, owner.getDefaultValue());
        } else {
            NoCardPayView.applyInput(owner, data);
        }
    }
}
