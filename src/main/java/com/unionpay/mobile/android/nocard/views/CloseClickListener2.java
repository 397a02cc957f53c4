/*
 * Click handler that only dismisses the panel's dialog, without changing status or page.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener
{
	final NoCardPayView2 panel;

	CloseClickListener2(NoCardPayView2 v)
	{
		panel = v;
	}

	public final void onClick(View v)
	{
		panel.dismiss();
	}
}
