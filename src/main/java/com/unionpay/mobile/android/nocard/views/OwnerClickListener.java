/*
 * Click handler whose only effect is to dismiss the owning SmsView's panel, with no command or
 * navigation.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class OwnerClickListener
    implements android.view.View.OnClickListener
{

    final SmsView owner;

    OwnerClickListener(SmsView smsview)
    {
        owner = smsview;
    }

    @Override
    public final void onClick(View view)
    {
        owner.dismissPanel();
    }
}
