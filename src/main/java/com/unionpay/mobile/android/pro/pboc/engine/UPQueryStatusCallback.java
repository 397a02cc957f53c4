/*
 * Callback for a status query: a result Bundle on success, or a bare error signal.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Bundle;

public interface UPQueryStatusCallback {

	public void onResult(Bundle result);
	
	public void onError();
	
}
