/*
 * Routes a tap on a card-list row by the string tag on the row's view. A row tagged nfc opens page
 * 17 and one tagged new_card opens page 21. A row tagged hce is ignored, and any other row goes to
 * CardListView.selectCard with its position.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;
import android.widget.AdapterView;

final class CardListItemClickListener
    implements AdapterView.OnItemClickListener
{

    final CardListView owner;

    CardListItemClickListener(CardListView cardlistview)
    {
        owner = cardlistview;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // A null tag makes every equalsIgnoreCase check false, so that row falls through to
        // selectCard.
        String s = (String)view.getTag();
        if ("nfc".equalsIgnoreCase(s))
        {
            owner.showPage(17);
        } else
        if ("new_card".equalsIgnoreCase(s))
        {
            owner.showPage(21);
        } else
        if (!"hce".equalsIgnoreCase(s))
        {
            CardListView.selectCard(owner, i);
        }
    }
}
