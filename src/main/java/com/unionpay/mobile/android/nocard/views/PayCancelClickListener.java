/*
 * Dialog cancel button for DownloadPanel: hides the progress, sets the plugin status to "cancel",
 * then finishes with that result.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class PayCancelClickListener implements View.OnClickListener
{
	final DownloadPanel panel;

	PayCancelClickListener(DownloadPanel v)
	{
		panel = v;
	}

	public final void onClick(View v)
	{
		panel.hideProgress();
		panel.config.pluginDescriptor.status = "cancel";
		panel.finishWithResult();
	}
}
