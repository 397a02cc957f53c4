/*
 * Runnable that reads the card list from the engine's sdReader and posts it to the engine handler
 * as a what-1 message.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Message;

import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.utils.Logger;

import java.util.ArrayList;

final class SdReturnTask implements Runnable {
	final UPEngine engine;
	
	SdReturnTask(UPEngine upEngine) {
		engine = upEngine;
	}

	@Override
	public final void run() {
		// Unlike the other return tasks, this one reads without taking the engine lock.
		Logger.log("UPCardEngine", " sd_return : 1");
		ArrayList<ICardAttribute> cardAttributes = engine.sdReader.getCardList();
		if (engine.handler != null) {
			Message msg = engine.handler.obtainMessage(1,
					cardAttributes);
			engine.handler.sendMessage(msg);
		}
	}
}
