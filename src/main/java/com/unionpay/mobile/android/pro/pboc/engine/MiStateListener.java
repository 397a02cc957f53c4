/*
 * Bridges the payment manager's result callback to the engine: it first stores the cm flag in the
 * static MobileConfig field, then passes the reported type to onInitFinished.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.pboctransaction.mi.MiPaymentManager;

final class MiStateListener implements MiPaymentManager.PaymentResultCallback {
	final UPEngine engine;
	
	MiStateListener(UPEngine upEngine) {
		this.engine = upEngine;
	}
	
	@Override
	public final void onResult(boolean cm, int type) {
		MobileConfig.cm = cm;
		engine.onInitFinished(type);
	}
}
