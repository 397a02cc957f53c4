/*
 * Background countdown for MessageInputWidget. Once a second it posts message 0 with the whole
 * seconds left in arg1. It posts message 1 when time runs out or the sleep is interrupted, and the
 * widget's handler updates the send button on the handler's thread.
 */
package com.unionpay.mobile.android.widgets;

import android.os.Message;

final class CountdownThread extends Thread {
	/* synthetic instance */
	final MessageInputWidget owner;

	final int seconds;
	
	CountdownThread(MessageInputWidget messageInputWidget, int s) {
		owner = messageInputWidget;
		seconds = s;
	}

	@Override
	public final void run() {
		try {
			if (owner.handler != null) {
				long expired = System.currentTimeMillis() + seconds * 1000;
				while (true) {
					long now = System.currentTimeMillis();
					if (now > expired) {
						break;
					}
					// Adding seconds before dividing rounds slightly up. With s = 60, 60000 ms
					// left gives 60, and 500 ms left gives 560 / 1000 = 0, which ends the loop.
					int r = (int) ((expired - now + seconds) / 1000);
					if (r <= 0) {
						break;
					}
					
					Message msg = Message.obtain();
					msg.what = 0;
					msg.arg1 = r;
					owner.handler.sendMessage(msg);
					
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						owner.handler.sendEmptyMessage(1);
						return;
					}
				}
				
				owner.handler.sendEmptyMessage(1);
			}
		} catch (NullPointerException e) {
		}
	}
}
