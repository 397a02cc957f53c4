/*
 * Forwards a tap on MessageInputWidget's send button to its Listener as onSendClick(owner); with
 * no listener set, the tap does nothing.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class MessageSendClickListener implements View.OnClickListener {
	/* synthetic instance */
	final MessageInputWidget owner;

	MessageSendClickListener(MessageInputWidget messageInputWidget) {
		owner = messageInputWidget;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			new StringBuilder().append(owner.getEventPrefix()).append("_click_get_msg");
			owner.listener.onSendClick(owner);
		}
	}
}
