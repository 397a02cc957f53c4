/*
 * Confirm handler that does nothing unless the promotion is visible; on first load it submits or
 * defers the submit, and on later loads it opens page 24.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ConfirmClickListener3 implements View.OnClickListener
{
	final NoCardPayView2 panel;

	ConfirmClickListener3(NoCardPayView2 v)
	{
		panel = v;
	}

	public final void onClick(View v)
	{
		if (panel.promotionVisible)
		{
			if (panel.firstLoad)
			{
				if (panel.payInfo.ready)
				{
					panel.autoSubmitIfReady();
				}
				else
				{
					// Not ready yet, so the submit is flagged as pending and the dialog is shown
					// instead of submitting now.
					NoCardPayView2.markPendingSubmit(panel);
					panel.dialog.show();
				}
			}
			else
			{
				panel.showPage(24);
			}
		}
	}
}
