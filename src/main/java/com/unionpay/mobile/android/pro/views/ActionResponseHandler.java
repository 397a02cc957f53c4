package com.unionpay.mobile.android.pro.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ActionResponseHandler implements Handler.Callback {
	final NoCardFingerprintPayView owner;

	ActionResponseHandler(NoCardFingerprintPayView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Message 1 carries a Bundle. A null obj finishes with code 1. Code "0000" finishes, with
		// the message if one is present. Any other code goes to showFinalError.
		case 1:
			if (msg.obj != null) {
				Bundle data = (Bundle) msg.obj;
				String code = data.getString("action_resp_code");
				String message = data.getString("action_resp_message");
				if ("0000".equalsIgnoreCase(code)) {
					if (message != null) {
						this.owner.finishWithMessage(0, message, 19);
						break;
					}
					this.owner.onError(1, 19);
					break;
				}
				NoCardFingerprintPayView.showFinalError(this.owner, this.owner.config.textF);
				break;
			}
			this.owner.onError(1, 19);
			break;
		default:
			break;
		}

		return true;
	}
}
