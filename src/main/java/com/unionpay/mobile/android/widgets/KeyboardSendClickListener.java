package com.unionpay.mobile.android.widgets;

import android.view.View;

/**
 * Send button tap on the keyboard variant. If a listener is set, it receives the widget itself.
 */
final class KeyboardSendClickListener implements View.OnClickListener {
	/* synthetic instance */
	final KeyboardInputWidget owner;

	KeyboardSendClickListener(KeyboardInputWidget keyboardInputWidget) {
		owner = keyboardInputWidget;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			new StringBuilder().append(owner.getEventPrefix()).append("_click_get_msg");
			owner.listener.onSendClick(owner);
		}
	}
}
