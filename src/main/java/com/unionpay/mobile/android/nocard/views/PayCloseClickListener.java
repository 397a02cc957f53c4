/*
 * Dialog close button for DownloadPanel that only hides the progress, leaving the page open and
 * the status unchanged.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class PayCloseClickListener implements View.OnClickListener
{
	final DownloadPanel panel;

	PayCloseClickListener(DownloadPanel v)
	{
		panel = v;
	}

	public final void onClick(View v)
	{
		panel.hideProgress();
	}
}
