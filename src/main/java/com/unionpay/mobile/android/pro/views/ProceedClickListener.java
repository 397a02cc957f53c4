/*
 * Click handler that clears a CardPayFormView's input and then sends the payment with the form's
 * config.extraMap, which may be null.
 */
package com.unionpay.mobile.android.pro.views;

import android.view.View;

final class ProceedClickListener
	implements android.view.View.OnClickListener
{

	ProceedClickListener(CardPayFormView cardpayformview)
	{
		owner = cardpayformview;
	}

	@Override
	public final void onClick(View view)
	{
		owner.clearInput();
		CardPayFormView.sendPayment(owner, owner.config.extraMap);
	}

	final CardPayFormView owner;
}
