/*
 * Listener for the card input panel in which only validity changes have an effect. onValidChanged
 * sets the next button's enabled state to the inverse of its flag, and the other callbacks do
 * nothing.
 */
package com.unionpay.mobile.android.nocard.views;

import android.widget.TextView;

import com.unionpay.mobile.android.upviews.CardInputPanel;

final class NewCardInputListener
    implements CardInputPanel.CardInputListener
{

    final NewCardView owner;

    NewCardInputListener(NewCardView newcardview)
    {
        owner = newcardview;
    }

    @Override
    public final void onInputCleared()
    {
    }

    @Override
    public final void onInputChanged(String s, String s1)
    {
    }

    @Override
    public final void onInputError(String s)
    {
    }

    @Override
    public final void onInputResult(CardInputPanel.CardInputResult cardinputresult)
    {
    }

    @Override
    public final void onValidChanged(boolean flag)
    {
        TextView textview = owner.nextButton;
        // The button stays null until NewCardView.buildContent creates it, so events arriving
        // earlier are skipped.
        if (textview != null)
        {
            owner.nextButton.setEnabled(!flag);
        }
    }
}
