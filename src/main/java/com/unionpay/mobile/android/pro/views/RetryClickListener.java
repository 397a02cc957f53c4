package com.unionpay.mobile.android.pro.views;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final PayPanelHost owner;

	RetryClickListener(PayPanelHost owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.dismissDialog();
		// The loader is shown before the retry call, which takes getPanelValue's result as its
		// argument.
		this.owner.dialog.show();
		PayPanelHost.sendPanel(this.owner, PayPanelHost.getPanelValue(this.owner));
	}
}
