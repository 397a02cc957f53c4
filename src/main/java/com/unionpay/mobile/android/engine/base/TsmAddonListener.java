/*
 * One-shot connection listener for a UPTsmAddon. On either event it first unregisters itself from
 * the engine's addon. A connect then completes engine initialization with the saved PayInfo, and a
 * disconnect reports a failed registration for it.
 */
package com.unionpay.mobile.android.engine.base;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.tsmservice.UPTsmAddon;

public class TsmAddonListener implements UPTsmAddon.UPTsmConnectionListener {

	public final TsmPayEngine engine;

	public final PayInfo payInfo;

	public TsmAddonListener(TsmPayEngine engine, PayInfo payInfo) {
		this.engine = engine;
		this.payInfo = payInfo;
	}

	@Override
	public void onTsmConnected() {
		UPTsmAddon tsmAddon = engine.tsmAddon;
		if (tsmAddon != null) {
			tsmAddon.removeConnectionListener(this);
		}
		engine.completeInit(payInfo);
	}

	@Override
	public void onTsmDisconnected() {
		UPTsmAddon tsmAddon = engine.tsmAddon;
		if (tsmAddon != null) {
			tsmAddon.removeConnectionListener(this);
		}
		engine.notifyRegistered(false, payInfo);
	}

}
