/*
 * Click handler that confirms a CardPayFormView. A click does nothing while the form is
 * processing. Otherwise it hides the keyboard and stops with a message at the first failing check,
 * the form's validator first and then the card panel's result. Only when config.extraMap is
 * non-null does it show the dialog, prepare the card and submit the panel value together with the
 * form's own input.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;
import android.view.View;

import com.unionpay.mobile.android.upviews.CardInputPanel;

final class ConfirmClickListener2
	implements android.view.View.OnClickListener
{

	ConfirmClickListener2(CardPayFormView cardpayformview)
	{
		owner = cardpayformview;
	}

	@Override
	public final void onClick(View view)
	{
		if(owner.isProcessing())
			return;
		owner.inputPanel.dismissKeyboard();
		// A null validator counts as passing.
		if(owner.validator != null && !owner.validator.isValid())
		{
			owner.showMessage(owner.validator.getErrorMessage(), false);
			return;
		}
		if(owner.config.extraMap != null)
		{
			CardInputPanel.CardInputResult cardinputresult = owner.inputPanel.getResult();
			if(!cardinputresult.isValid())
			{
				owner.showMessage(cardinputresult.value, false);
				return;
			}
			Context context = owner.context;
			new StringBuilder().append(owner.pageName).append("_apply");
			// The dialog is shown before prepareCard and submitPayment run, so it stays visible
			// while the submission is under way.
			owner.dialog.show();
			CardPayFormView.prepareCard(owner);
			CardPayFormView cardpayformview = owner;
			String s1 = owner.inputPanel.getResult().value;
			String s2 = owner.getInputValue();
			CardPayFormView.submitPayment(cardpayformview, s1, s2);
			return;
		} else
		{
			return;
		}
	}

	final CardPayFormView owner;
}
