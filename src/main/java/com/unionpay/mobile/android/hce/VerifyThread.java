/*
 * Connects to one bank package's service off the calling thread. On success it arms the 2006
 * timeout after owner.timeout milliseconds, which onServiceConnected cancels; on failure it posts
 * 2005 at once, so ResultHandler marks the package interrupted.
 */
package com.unionpay.mobile.android.hce;

import android.os.Message;

final class VerifyThread extends Thread {
	
	final CardManager owner;
	final String pkgName;
	final String data;
	
	VerifyThread(CardManager cardManager, String pkgName, String data) {
		owner = cardManager;
		this.pkgName = pkgName;
		this.data = data;
	}
	
	@Override
	public void run() {
		if (owner.connectBankService(pkgName, data)) {
			if (owner.handler != null) {
				Message msg = owner.handler.obtainMessage(2006, pkgName);
				owner.handler.sendMessageDelayed(msg, owner.timeout);
			}
		} else {
			if (owner.handler != null) {
				Message msg = owner.handler.obtainMessage(2005, pkgName);
				owner.handler.sendMessage(msg);
			}
		}
	}

}
