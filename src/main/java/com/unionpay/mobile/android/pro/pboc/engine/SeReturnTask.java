/*
 * Runnable that, while holding the engine lock, reads the card list from seReader and posts it as
 * a what-16 message; nothing is sent when seReader is null.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Message;

import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.utils.Logger;

import java.util.ArrayList;

final class SeReturnTask implements Runnable {
	final UPEngine engine;
	
	SeReturnTask(UPEngine upEngine) {
		engine = upEngine;
	}

	@Override
	public final void run() {
		synchronized (engine) {
			Logger.log("UPCardEngine", " se_return : 16");
			if (engine.seReader != null) {
				ArrayList<ICardAttribute> cardAttributes = engine.seReader.getCardList();
				// Only report SE cards when neither TSM service app is available
				if ((engine.isAppInstalled("com.unionpay.tsmservice", 18) ||
						engine.isAppInstalled("com.unionpay.tsmservice.mi", 7)) ||
							engine.handler == null) {
					return;
				}
				
				Message msg = engine.handler.obtainMessage(16,
						cardAttributes);
				engine.handler.sendMessage(msg);
			}
		}
	}
}
