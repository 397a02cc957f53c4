/*
 * Click handler that closes the NoCardPayView2 dialog and, only when built with the flag set, then
 * opens page 6 with the current promotion input.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener
{
	final NoCardPayView2 panel;

	final boolean notifyResult;

	ActionClickListener2(NoCardPayView2 v, boolean flag)
	{
		panel = v;
		notifyResult = flag;
	}

	public final void onClick(View v)
	{
		panel.dismiss();
		if (notifyResult)
			panel.showPage(6, panel.getPromotionInput());
	}
}
