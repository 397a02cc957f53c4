/*
 * Receives the result of a secure input and inserts it into the payment page. A null or empty
 * result inserts the page's default value instead, because TextUtils.isEmpty is true for both.
 */
package com.unionpay.mobile.android.nocard.views;

import android.text.TextUtils;

import com.unionpay.mobile.android.widgets.SecureInput;

final class TextInputCallback implements SecureInput.InputResultListener {

    private final PaymentPageView owner;

    TextInputCallback(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onInputValue(String paramString) {
        if (TextUtils.isEmpty(paramString))
            this.owner.insertText(this.owner.getDefaultValue());
        else
            this.owner.insertText(paramString);
    }

}
