/*
 * Opens a page titled with the localized message title on tap. The page uses the string fixed at
 * construction, so each instance is bound to one string.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.languages.Languages;

final class MessageClickListener implements
        android.view.View.OnClickListener {

    private final PaymentPageView owner;

    private final String text;

    MessageClickListener(PaymentPageView paramPaymentPageView,
            String paramString) {
        this.owner = paramPaymentPageView;
        this.text = paramString;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.openPage(Languages.StringTable.messageTitle, this.text);
    }

}
