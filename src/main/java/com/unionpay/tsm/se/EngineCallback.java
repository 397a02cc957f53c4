/*
 * Reports success or failure to whoever called MediaEngine.initialize.
 */
package com.unionpay.tsm.se;

public interface EngineCallback {
	void onSuccess();

	void onFailure();
}
