/*
 * Retry handler: when payInfo is ready it clears the BindCardView inputs and requests a new SMS
 * code with the stored parameters, otherwise it posts message 100 after 100 ms.
 */
package com.unionpay.mobile.android.nocard.views;

import android.os.Message;
import android.view.View;

final class RetryClickListener2 implements View.OnClickListener
{
	final BindCardView page;

	RetryClickListener2(BindCardView v)
	{
		page = v;
	}

	public final void onClick(View v)
	{
		if (page.payInfo.ready)
		{
			BindCardView.clearInputs(page);
			page.requestSmsCode(page.payInfo.smsParam);
		}
		else
		{
			// Not ready yet: try again shortly
			Message msg = page.handler.obtainMessage(100);
			page.handler.sendMessageDelayed(msg, 100L);
		}
	}
}
