/*
 * Handler callback for HceCardPayView's card query. On message 2003 with a successful Bundle, it
 * parses the result as a JSON array and appends each card to the shared static
 * MobileConfig.cardList, recording each card's encoded package name in MobileConfig.localStrings.
 * Then 2003, whatever its outcome, and 2006 continue the same way: when the page is in autoRefresh
 * mode it marks the config ready and calls autoSubmitIfReady; otherwise it passes
 * config.attributesB to onCardsLoaded.
 */
package com.unionpay.mobile.android.pro.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobile.android.hce.CardEntry;
import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.utils.AppUtils;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.mobile.android.utils.ValueCipher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CardListHandler implements Handler.Callback {
	final HceCardPayView owner;

	CardListHandler(HceCardPayView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2003: {
			Bundle data = (Bundle) msg.obj;
			if (data != null && data.getBoolean("success")) {
				String result = data.getString("result");
				Logger.info("uppay", "card callback: " + result);
				data.getString("reserved");

				try {
					JSONArray cards = new JSONArray(result);
					int length = cards.length();
					for (int i = 0; i < length; i++) {
						Object item = cards.get(i);
						if (item != null) {
							JSONObject cardJson = (JSONObject) item;
							// The list is created lazily with capacity 1 and is only appended to
							// here, so cards from earlier callbacks stay in it.
							if (MobileConfig.cardList == null) {
								MobileConfig.cardList = new ArrayList<>(1);
							}
							CardEntry entry = new CardEntry(cardJson,
									null, null, null, true);
							entry.setPkgName(ValueCipher.encode(this.owner.context,
									AppUtils.getPackageName(this.owner.context)));
							MobileConfig.localStrings.put(entry.getNum(), entry.getPkgName());
							Logger.info("uppay", "packagename:" + entry.getPkgName());
							MobileConfig.cardList.add(entry);
						}
					}
				} catch (JSONException e) {
					// A parse error ends the loop, and cards added before the bad element stay in
					// the list.
					e.printStackTrace();
				}
			}

			if (this.owner.autoRefresh) {
				this.owner.configReady = true;
				this.owner.autoSubmitIfReady();
				break;
			}
			this.owner.onCardsLoaded(this.owner.config.attributesB);
			break;
		}
		case 2006:
			if (this.owner.autoRefresh) {
				this.owner.configReady = true;
				this.owner.autoSubmitIfReady();
				break;
			}
			this.owner.onCardsLoaded(this.owner.config.attributesB);
			break;
		default:
			break;
		}

		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
