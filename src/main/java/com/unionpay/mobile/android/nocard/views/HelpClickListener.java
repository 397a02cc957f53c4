/*
 * Opens a page titled with the localized help title on tap. The page is loaded from
 * payInfo.helpUrl, which is read at click time rather than at construction.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.languages.Languages;

final class HelpClickListener
        implements android.view.View.OnClickListener {

    private final PaymentPageView owner;

    HelpClickListener(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.openPage(Languages.StringTable.helpTitle, this.owner.payInfo.helpUrl);
    }

}
