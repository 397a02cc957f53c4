/*
 * Click handler for a PayPanelHost prompt: it closes the dialog, calls finishWithResult when built
 * with true, and then dismisses the panel unless config.flagN is set.
 */
package com.unionpay.mobile.android.pro.views;

import android.view.View;

final class ConditionalClickListener implements View.OnClickListener {
	final PayPanelHost owner;
	final boolean clearFirst;

	ConditionalClickListener(PayPanelHost owner, boolean flag) {
		this.owner = owner;
		this.clearFirst = flag;
	}

	@Override
	public final void onClick(View v) {
		this.owner.dismissDialog();
		if (this.clearFirst) {
			this.owner.finishWithResult();
		}

		if (!this.owner.config.flagN) {
			this.owner.panel.dismiss();
		}
	}
}
