/*
 * Handles card list results that arrive as message 2003 carrying a Bundle, the form PkgCallback
 * and UPHCECallbackNative post. On success it parses the result as a JSON array, builds a
 * CardEntry per element, maps each card number to its package name in MobileConfig.localStrings,
 * and appends the card to the shared MobileConfig.cardList, filtered by the owner's instNumFilter
 * when one is set. Failed results and other messages are ignored, and false is always returned so
 * the Handler's own handleMessage still runs.
 */
package com.unionpay.mobile.android.hce;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.utils.AppUtils;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.mobile.android.utils.ValueCipher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class CardListHandler implements Handler.Callback {
	
	final CardManager owner;
	
	CardListHandler(CardManager cardManager) {
		owner = cardManager;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2003: {

			Bundle bundle = (Bundle) msg.obj;

			if (bundle != null) {
				boolean success = bundle.getBoolean("success");
				if (success) {
					String result = bundle.getString("result");
					Logger.debug("uppay", "card callback: " + result);
					String reserved = bundle.getString("reserved");

					try {
						JSONArray array = new JSONArray(result);
						int length = array.length();

						// A parse failure or a non-object element ends the loop through the catch;
						// cards added before it stay in the list.
						for (int i = 0; i < length; i++) {
							Object obj = array.get(i);
							if (obj != null) {
								JSONObject js = (JSONObject) obj;
								if (MobileConfig.cardList == null) {
									MobileConfig.cardList = new ArrayList<>(1);
								}
								CardEntry card = new CardEntry(js, null, null, null, true);
								card.setPkgName(ValueCipher.decrypt(this.owner.context, AppUtils.readAppValue(this.owner.context)));
								MobileConfig.localStrings.put(card.getNum(), card.getPkgName());
								Logger.debug("uppay", "packagename:"+ card.getPkgName());
								if (!TextUtils.isEmpty(owner.instNumFilter)) {
									if (owner.instNumFilter.equals(card.getInstNum())) {
										MobileConfig.cardList.add(card);
									}
								} else {
									MobileConfig.cardList.add(card);
								}
								

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
			break;

		default:
			break;
		}
		
		return false;
	}
	
}
