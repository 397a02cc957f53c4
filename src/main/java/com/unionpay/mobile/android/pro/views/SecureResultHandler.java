/*
 * Same flow as ResultHandler, except that the 2004 result is first decoded with CardDecoder using
 * the hceClient's session key, and message 3000 reloads the cards.
 */
package com.unionpay.mobile.android.pro.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobile.android.hce.CardDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class SecureResultHandler implements Handler.Callback {
	final CardPayHost owner;

	SecureResultHandler(CardPayHost owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2004: {
			this.owner.timeoutHandler.removeMessages(2006);
			Bundle data = (Bundle) msg.obj;
			// A null Bundle does nothing beyond dropping the queued 2006 messages.
			if (data != null) {
				if (data.getBoolean("success")) {
					// The session key is read when the message is handled, not when the handler is
					// built.
					String decoded = CardDecoder.decode(data.getString("result"),
							this.owner.hceClient.getSessionKey());
					JSONObject json;
					try {
						json = new JSONObject(decoded);
					} catch (JSONException e) {
						this.owner.showMessage(this.owner.config.textF, false);
						e.printStackTrace();
						return false;
					}

					CardPayHost.applyResult(json);
					// submitCard gets the selected card's value from cardInfoPanel together with
					// getPayValue's result, after applyResult has taken in the JSON.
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
		case 3000:
			CardPayHost.reloadCards(this.owner);
			break;
		default:
			break;
		}
		return true;
	}
}
