/*
 * Passes the result of an asynchronous initialization to the engine under code 4: success calls
 * onInitFinished, and failure posts a message with no payload.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Message;

import com.unionpay.mobile.android.pboctransaction.TransactionCallback;

final class IcInitCallback implements TransactionCallback {
	final UPEngine engine;
	
	IcInitCallback(UPEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void initSucceeded() {
		engine.onInitFinished(4);
	}

	@Override
	public final void initFailed() {
		// With no handler set, the failure is dropped.
		if (engine.handler != null) {
			Message msg = engine.handler.obtainMessage(4,
					null);
			engine.handler.sendMessage(msg);
		}
	}

}
