/*
 * Runs one transaction through the engine's transactor on a worker thread and posts the outcome to
 * the engine's resultHandler. A "0000" response code posts 0 with the response message; anything
 * else posts 5.
 */
package com.unionpay.mobile.android.engine;

import android.os.Bundle;

import com.unionpay.mobile.android.model.CardToken;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.model.gson.UPF55;
import com.unionpay.mobile.android.utils.CommonUtils;

import org.json.JSONObject;

public class TransactionTask implements Runnable
{
	public final PaymentEngine engine;
	public final CardToken card;
	public final String tradeNo;
	public final UPF55 f55Data;
	public final JSONObject extraJson;
	public final String merchantParam;
	public final String reqParam;
	public final PayInfo requestKey;
	public final String errorPrefix;

	public TransactionTask(PaymentEngine engine, CardToken card, String tradeNo,
		UPF55 f55Data, JSONObject extraJson, String merchantParam, String reqParam,
		PayInfo requestKey, String errorPrefix)
	{
		this.engine = engine;
		this.card = card;
		this.tradeNo = tradeNo;
		this.f55Data = f55Data;
		this.extraJson = extraJson;
		this.merchantParam = merchantParam;
		this.reqParam = reqParam;
		this.requestKey = requestKey;
		this.errorPrefix = errorPrefix;
	}

	@Override
	public void run()
	{
		// The single pass lets any missing prerequisite break out to the shared failure post
		// below.
		do {
			if (engine.resultHandler == null) break;
			if (card == null) break;
			if (engine.transactor == null) break;
			// The card's mode picks primary or secondary execution. Both receive the formatted
			// card info and the same extra parameters.
			Bundle resultBundle = (card.isPrimaryMode())
				? engine.transactor.executePrimary(card, tradeNo,
				CommonUtils.formatInfo(card.cardInfo), f55Data, extraJson, merchantParam, reqParam)
				: engine.transactor.executeSecondary(card, tradeNo,
				CommonUtils.formatInfo(card.cardInfo), f55Data, extraJson, merchantParam, reqParam);
			String respMsg = resultBundle.getString("action_resp_message");
			String respCode = resultBundle.getString("action_resp_code");
			// The code is compared without regard to case, and a missing code counts as failure.
			if ("0000".equalsIgnoreCase(respCode)) {
				engine.resultHandler.postResult(0, respMsg,
					requestKey);
				return;
			} else {
				// For example, prefix "E" and code "12" give "E[12]"; a null prefix posts a null
				// message.
				String error = (errorPrefix != null) ? (errorPrefix + "[" + respCode + "]") : null;
				engine.resultHandler.postResult(5, error, requestKey);
				return;
			}
		} while (false);
		// Missing prerequisites post code 5 with a null message; nothing is posted when there is
		// no handler.
		if (engine.resultHandler != null) {
			engine.resultHandler.postResult(5, null, requestKey);
		}
	}
}
