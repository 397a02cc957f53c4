/*
 * Click handler that hides the panel's input and the soft keyboard, then opens the host's protocol
 * page using its title and URL.
 */
package com.unionpay.mobile.android.pro.views;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ProtocolLinkClickListener implements View.OnClickListener {
	final PayPanelHost owner;

	ProtocolLinkClickListener(PayPanelHost owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.panel.hideInput();
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE, and the keyboard is hidden
		// using the host's window token.
		InputMethodManager inputManager = (InputMethodManager) this.owner.context.getSystemService("input_method");
		inputManager.hideSoftInputFromWindow(this.owner.getWindowToken(), 0);
		new StringBuilder().append(this.owner.pageName).append("_open_user_protocol");
		this.owner.openPage(this.owner.protocol.getTitle(), this.owner.protocol.getUrl());
	}
}
