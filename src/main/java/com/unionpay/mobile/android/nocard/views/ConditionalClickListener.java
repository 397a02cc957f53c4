/*
 * Click handler that dismisses the owner's panel. When built with true it then calls closeAll;
 * with false the click only closes the panel.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ConditionalClickListener
    implements android.view.View.OnClickListener
{

    final boolean closeAfter;
    final NoCardBaseView owner;

    ConditionalClickListener(NoCardBaseView nocardbaseview, boolean flag)
    {
        owner = nocardbaseview;
        closeAfter = flag;
    }

    @Override
    public final void onClick(View view)
    {
        owner.dismissPanel();
        if (closeAfter)
        {
            owner.closeAll();
        }
    }
}
