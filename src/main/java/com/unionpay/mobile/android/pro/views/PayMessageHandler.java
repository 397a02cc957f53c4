/*
 * Handler callback that drives a NoCardFingerprintPayView payment from two messages. Message 2002
 * carries a Bundle and decides how to start paying; message 2003 carries a code whose outcome
 * depends on checkBizRules and the code value.
 */
package com.unionpay.mobile.android.pro.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.utils.Logger;

final class PayMessageHandler implements Handler.Callback {
	final NoCardFingerprintPayView owner;

	PayMessageHandler(NoCardFingerprintPayView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// showPromotion runs for every message, before what is checked.
		NoCardFingerprintPayView.showPromotion(this.owner);
		switch (msg.what) {
		case 2002: {
			Bundle data = (Bundle) msg.obj;
			String summary = "Code:" + data.getString("errorCode") + " Result:"
					+ String.valueOf(data.getParcelable("result"));
			Logger.debug("sampay", "result" + summary);
			// Payment path precedence: if checkBizRules passes, the Bundle goes to
			// startPayRequest; otherwise, if fingerprint pay is enabled and ready, it goes to
			// startFingerprintPay; otherwise startPay runs with an empty first argument and params
			// built from the Bundle.
			if (this.owner.checkBizRules()) {
				Logger.debug("uppay", "qr card");
				this.owner.startPayRequest(data);
				break;
			}
			if (this.owner.config.fingerprintPayEnabled && this.owner.isFingerprintReady()) {
				this.owner.startFingerprintPay(data);
				break;
			}
			this.owner.startPay("", NoCardFingerprintPayView.buildFingerprintPayParams(this.owner, data));
			break;
		}
		case 2003: {
			// msg.obj is turned into the code string with toString, and codes are compared without
			// regard to case.
			String code = msg.obj.toString();
			if (!this.owner.checkBizRules()) {
				if (!code.equalsIgnoreCase("1003900029")) {
					if (code.equalsIgnoreCase("1003900030")) {
						this.owner.showMessage(Languages.current.promptText, false);
						break;
					}
					// Codes 00000000, 1003900000 and 1003900004 go to notifyPayError with the pay
					// params; 1003900029 does nothing.
					if (!code.equalsIgnoreCase("00000000") && !code.equalsIgnoreCase("1003900000")
							&& !code.equalsIgnoreCase("1003900004")) {
						// For example, 1003900040 passes the 29, 30 and three-code checks and ends
						// in finishWithResult, while any unlisted code reaches showPayError.
						if (code.equalsIgnoreCase("1003900040")) {
							this.owner.finishWithResult();
							break;
						}
						NoCardFingerprintPayView.showPayError(this.owner, this.owner.config.textF);
						break;
					}
					NoCardFingerprintPayView.notifyPayError(this.owner, this.owner.getPayParams());
				}
				break;
			}
			// With checkBizRules true, every code except 1003900029 goes to showPurchaseError.
			if (!"1003900029".equalsIgnoreCase(code)) {
				NoCardFingerprintPayView.showPurchaseError(this.owner, this.owner.config.textF);
			}
			break;
		}
		default:
			break;
		}

		return true;
	}
}
