/*
 * Runs a fingerprint purchase for a NoCardFingerprintPayView. It builds the request params, calls
 * the engine's startPurchase with the card attribute, and posts the result Bundle to payHandler as
 * message 1, the message type ActionResponseHandler handles.
 */
package com.unionpay.mobile.android.pro.views;

import android.os.Bundle;

import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;
import com.unionpay.mobile.android.utils.Logger;

import java.util.HashMap;

final class PurchaseRunnable implements Runnable {
	final NoCardFingerprintPayView owner;
	final Bundle extras;
	final UPEngine engine;
	final ICardAttribute attribute;

	PurchaseRunnable(NoCardFingerprintPayView owner, Bundle extras, UPEngine engine,
			ICardAttribute attribute) {
		this.owner = owner;
		this.extras = extras;
		this.engine = engine;
		this.attribute = attribute;
	}

	@Override
	public final void run() {
		HashMap params = new HashMap<>();
		HashMap extraParams = this.owner.getPromotionParams();
		if (extraParams != null) {
			params.putAll(extraParams);
		}

		// These two keys are put after the promotion params, so they replace any same-named
		// entries from them.
		params.put("encrypt_key_field", NoCardFingerprintPayView.getVerifyParams(this.extras));
		params.put("is_fingerprint_pay", "1");
		Bundle result = this.engine.startPurchase(this.attribute, "", this.owner.config.extraMap, params,
				this.owner.config.message);
		Logger.info("uppay",
				"startPurchase:" + result.getString("action_resp_code") + result.getString("action_resp_message"));
		this.owner.payHandler.sendMessage(this.owner.payHandler.obtainMessage(1, result == null ? null : result));
	}
}
