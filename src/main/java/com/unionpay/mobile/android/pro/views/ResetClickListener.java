package com.unionpay.mobile.android.pro.views;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final PayPanelHost owner;

	ResetClickListener(PayPanelHost owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Order: close the dialog, run resetPanel, then dismiss the panel.
		this.owner.dismissDialog();
		PayPanelHost.resetPanel(this.owner);
		this.owner.panel.dismiss();
	}
}
