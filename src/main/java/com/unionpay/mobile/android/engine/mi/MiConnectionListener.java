package com.unionpay.mobile.android.engine.mi;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.tsmservice.aidl.g;

/**
 * One-shot: each callback unregisters the listener before acting. Connecting starts the init
 * request for payInfo; disconnecting reports failure for it.
 */
public class MiConnectionListener implements g.c {

	public final MiEngine engine;

	public final PayInfo payInfo;

	public MiConnectionListener(MiEngine engine, PayInfo payInfo) {
		this.engine = engine;
		this.payInfo = payInfo;
	}

	@Override
	public void onTsmConnected() {
		g service = engine.service;
		if (service != null) {
			service.b(this);
		}
		engine.initService(payInfo);
	}

	@Override
	public void onTsmDisconnected() {
		g service = engine.service;
		if (service != null) {
			service.b(this);
		}
		engine.dispatchCallback(false, payInfo);
	}

}
