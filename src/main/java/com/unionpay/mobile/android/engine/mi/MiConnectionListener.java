/*
 * Waits for the mi TSM service proxy to connect. Either event first removes this listener from the
 * engine's proxy so it fires once. A connect then runs MiEngine.initService, and a disconnect
 * reports failure for the saved PayInfo through dispatchCallback.
 */
package com.unionpay.mobile.android.engine.mi;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.tsmservice.aidl.MiTsmServiceProxy;

public class MiConnectionListener implements MiTsmServiceProxy.ConnectionListener {

	public final MiEngine engine;

	public final PayInfo payInfo;

	public MiConnectionListener(MiEngine engine, PayInfo payInfo) {
		this.engine = engine;
		this.payInfo = payInfo;
	}

	@Override
	public void onTsmConnected() {
		MiTsmServiceProxy service = engine.service;
		if (service != null) {
			service.removeListener(this);
		}
		engine.initService(payInfo);
	}

	@Override
	public void onTsmDisconnected() {
		MiTsmServiceProxy service = engine.service;
		if (service != null) {
			service.removeListener(this);
		}
		engine.dispatchCallback(false, payInfo);
	}

}
