/*
 * On click, closes the panel's dialog, sets the plugin status to "cancel" and only then notifies
 * that the panel closed.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class CancelClickListener3 implements View.OnClickListener
{
	final NoCardPayView2 panel;

	CancelClickListener3(NoCardPayView2 v)
	{
		panel = v;
	}

	public final void onClick(View v)
	{
		panel.dismiss();
		panel.config.pluginDescriptor.status = "cancel";
		panel.notifyClosed();
	}
}
