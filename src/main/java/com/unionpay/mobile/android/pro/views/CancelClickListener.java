/*
 * Click handler for a CardPayFormView's cancel control: it clears the form's input, sets the
 * plug-in status to "cancel", then finishes with that result.
 */
package com.unionpay.mobile.android.pro.views;

import android.view.View;

final class CancelClickListener
	implements android.view.View.OnClickListener
{

	CancelClickListener(CardPayFormView cardpayformview)
	{
		owner = cardpayformview;
	}

	@Override
	public final void onClick(View view)
	{
		owner.clearInput();
		owner.config.pluginDescriptor.status = "cancel";
		owner.finishWithResult();
	}

	final CardPayFormView owner;
}
