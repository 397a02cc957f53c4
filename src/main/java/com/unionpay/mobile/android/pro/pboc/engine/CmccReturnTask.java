/*
 * Runnable that reads the card list from the engine's cmccReader and posts it to the engine
 * handler as a what-2 message.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Message;

import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.utils.Logger;

import java.util.ArrayList;

final class CmccReturnTask implements Runnable {
	final UPEngine engine;
	
	CmccReturnTask(UPEngine upEngine) {
		this.engine = upEngine;
	}

	@Override
	public final void run() {
		// Holding the engine lock keeps this read in step with other code that synchronizes on the
		// same engine.
		synchronized (engine) {
			Logger.log("UPCardEngine", " cmcc_return : 2");
			ArrayList<ICardAttribute> cardAttributes = engine.cmccReader.getCardList();
			if (engine.handler != null) {
				Message msg = engine.handler.obtainMessage(
						2, cardAttributes);
				engine.handler.sendMessage(msg);
			}
		}
	}
}
