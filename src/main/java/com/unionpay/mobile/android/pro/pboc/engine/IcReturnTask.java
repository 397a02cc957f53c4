/*
 * Runnable that reads the card list from the engine's icReader and posts it to the engine handler
 * as a what-4 message.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Message;

import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.utils.Logger;

import java.util.ArrayList;

final class IcReturnTask implements Runnable {
	final UPEngine engine;
	
	IcReturnTask(UPEngine upEngine) {
		this.engine = upEngine;
	}

	@Override
	public final void run() {
		// Holding the engine lock keeps this read in step with other code that synchronizes on the
		// same engine.
		synchronized (engine) {
			Logger.log("UPCardEngine", " ic_return : 4");
			ArrayList<ICardAttribute> cardAttributes = engine.icReader.getCardList();
			if (engine.handler != null) {
				Message msg = engine.handler.obtainMessage(4,
						cardAttributes);
				engine.handler.sendMessage(msg);
			}
		}
	}

}
