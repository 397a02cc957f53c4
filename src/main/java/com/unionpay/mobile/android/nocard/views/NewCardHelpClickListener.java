/*
 * Opens the page at payInfo.helpUrl under the localized link title. NewCardView attaches this
 * handler to its help text only when helpUrl is non-empty.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.languages.Languages;

final class NewCardHelpClickListener
    implements android.view.View.OnClickListener
{

    final NewCardView owner;

    NewCardHelpClickListener(NewCardView newcardview)
    {
        owner = newcardview;
    }

    @Override
    public final void onClick(View view)
    {
        owner.openPage(Languages.current.linkTitle, owner.payInfo.helpUrl);
    }
}
