/*
 * Passes the result of an asynchronous initialization to the engine under code 1: success calls
 * onInitFinished(1), and failure posts a what-1 message with a null payload.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Message;

import com.unionpay.mobile.android.pboctransaction.TransactionCallback;
import com.unionpay.mobile.android.utils.Logger;

final class SdInitCallback implements TransactionCallback {
	final UPEngine engine;
	
	SdInitCallback(UPEngine upEngine) {
		this.engine = upEngine;
	}

	@Override
	public final void initSucceeded() {
		engine.onInitFinished(1);
	}

	@Override
	public final void initFailed() {
		// With no handler set, the failure is dropped, and so is this log line.
		if (engine.handler != null) {
			Logger.log("UPCardEngine", "mSDInitCallback.initFailed!!!!");
			Message msg = engine.handler.obtainMessage(1,
					null);
			engine.handler.sendMessage(msg);
		}
	}
}
