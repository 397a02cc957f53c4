/*
 * Forwards a result or error, received as plain Java calls rather than over a binder, to a Handler
 * as a Message whose what is the callback id, for ids 2003 and 2004 only. It builds the same
 * Bundle as PkgCallback but without pkgName, so a handler reading pkgName from a 2003 message from
 * here gets null.
 */
package com.unionpay.mobile.android.hce;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class UPHCECallbackNative {

	private int mCallbackId;
	private Handler mHandler;

	public UPHCECallbackNative(int callbackId, Handler mHandler) {
		this.mCallbackId = callbackId;
		this.mHandler = mHandler;
	}

	/**
	 * Any other callback id makes both methods do nothing.
	 */
	public void onError(String errCode) {
		switch (mCallbackId) {
		case 2003: {
			Bundle bun = new Bundle();
			bun.putBoolean("success", false);
			bun.putString("errCode", errCode);
			Message msgPin = Message.obtain(mHandler,
					2003, bun);
			mHandler.sendMessage(msgPin);
		}
			break;
		case 2004: {
			Bundle bun = new Bundle();
			bun.putBoolean("success", false);
			bun.putString("errCode", errCode);
			Message msgPay = Message.obtain(mHandler,
					2004, bun);
			mHandler.sendMessage(msgPay);
		}
			break;
		default:
			break;
		}
	}

	public void onResult(String result, String reserved) {
		switch (mCallbackId) {
		case 2003: {
			Bundle bun = new Bundle();
			bun.putBoolean("success", true);
			bun.putString("result", result);
			bun.putString("reserved", reserved);
			Message msgPin = Message.obtain(mHandler,
					2003, bun);
			mHandler.sendMessage(msgPin);
		}
			break;
		case 2004: {
			Bundle bun = new Bundle();
			bun.putBoolean("success", true);
			bun.putString("result", result);
			bun.putString("reserved", reserved);
			Message msgPay = Message.obtain(mHandler,
					2004, bun);
			mHandler.sendMessage(msgPay);
		}
			break;
		default:
			break;
		}
	}

}
