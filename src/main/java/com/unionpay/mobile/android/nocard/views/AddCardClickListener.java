/*
 * Click handler that writes a debug log line and asks the owning card list to show page 23.
 * CardListView attaches it to the hint of its title widget.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.utils.Logger;

final class AddCardClickListener
    implements android.view.View.OnClickListener
{

    final CardListView owner;

    AddCardClickListener(CardListView cardlistview)
    {
        owner = cardlistview;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.debug("uppay", "setting");
        owner.showPage(23);
    }
}
