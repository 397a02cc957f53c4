/*
 * Click handler that first dismisses the owner view's panel and then passes the stored JSON action
 * to the owner's onCommand, using payInfo.actionCommand as the command name.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import org.json.JSONObject;

final class ActionClickListener
    implements android.view.View.OnClickListener
{

    final JSONObject action;
    final NoCardBaseView owner;

    ActionClickListener(NoCardBaseView nocardbaseview, JSONObject jsonobject)
    {
        owner = nocardbaseview;
        action = jsonobject;
    }

    @Override
    public final void onClick(View view)
    {
        owner.dismissPanel();
        owner.onCommand(owner.payInfo.actionCommand, action);
    }
}
