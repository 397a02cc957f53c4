/*
 * Receives a bank service's answer across the binder and forwards it to a Handler as a Message
 * whose what is the callback id and whose obj is a Bundle. Only ids 2003 and 2004 are forwarded;
 * any other id drops the call. The Bundle holds success plus errCode on error, or result and
 * reserved on success; 2003 also carries pkgName so ResultHandler can find the package record.
 */
package com.unionpay.mobile.android.hce;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.unionpay.mobile.android.hce.service.IHCECallback;

public final class PkgCallback extends IHCECallback.Stub {

	private int callbackId;
	private Handler handler;
	private String pkgName;

	public PkgCallback(int callbackId, String pkgName, Handler handler) {
		this.callbackId = callbackId;
		this.pkgName = pkgName;
		this.handler = handler;
	}

	@Override
	public void onError(String errCode) throws RemoteException {
		switch (callbackId) {
		case 2003: {
			Bundle bun = new Bundle();
			bun.putString("pkgName", this.pkgName);
			bun.putBoolean("success", false);
			bun.putString("errCode", errCode);
			// Cross-process calls run on a binder thread, so posting moves the work onto the
			// handler's thread.
			Message msg = Message.obtain(handler, 2003,
					bun);
			handler.sendMessage(msg);
		}
			break;
		case 2004: {
			Bundle bun = new Bundle();
			bun.putBoolean("success", false);
			bun.putString("errCode", errCode);
			Message msg = Message.obtain(handler, 2004,
					bun);
			handler.sendMessage(msg);
		}
			break;
		default:
			break;
		}

	}

	@Override
	public void onResult(String result, String reserved)
			throws RemoteException {
		switch (callbackId) {
		case 2003: {
			Bundle bun = new Bundle();
			bun.putString("pkgName", this.pkgName);
			bun.putBoolean("success", true);
			bun.putString("result", result);
			bun.putString("reserved", reserved);
			Message msg = Message.obtain(handler, 2003,
					bun);
			handler.sendMessage(msg);
		}
			break;
		case 2004: {
			Bundle bun = new Bundle();
			bun.putBoolean("success", true);
			bun.putString("result", result);
			bun.putString("reserved", reserved);
			Message msg = Message.obtain(handler, 2004,
					bun);
			handler.sendMessage(msg);
		}
			break;
		default:
			break;
		}
	}

}
