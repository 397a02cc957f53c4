/*
 * Handler callback for a CardPayHost's card result. Message 2004 with a successful Bundle is
 * parsed as JSON, applied with applyResult and followed by submitCard for the selected card. A
 * failure or bad JSON shows config.textF, and so does message 2006.
 */
package com.unionpay.mobile.android.pro.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultHandler implements Handler.Callback {
	final CardPayHost owner;

	ResultHandler(CardPayHost owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2004: {
			// Queued 2006 messages on timeoutHandler are dropped first, so none of them there can
			// follow this result.
			this.owner.timeoutHandler.removeMessages(2006);
			Bundle data = (Bundle) msg.obj;
			if (data != null) {
				if (data.getBoolean("success")) {
					String result = data.getString("result");
					JSONObject json;
					try {
						json = new JSONObject(result);
					} catch (JSONException e) {
						this.owner.showMessage(this.owner.config.textF, false);
						e.printStackTrace();
						// Bad JSON returns false, the only path in this handler that does so.
						return false;
					}

					CardPayHost.applyResult(json);
					CardPayHost.submitCard(this.owner, this.owner.cardInfoPanel.getSelection().value,
							CardPayHost.getPayValue(this.owner));
					break;
				}
				this.owner.showMessage(this.owner.config.textF, false);
			}
			break;
		}
		case 2006:
			this.owner.showMessage(this.owner.config.textF, false);
			break;
		default:
			break;
		}
		return true;
	}
}
