/*
 * Receives the outcome of a wallet password operation as a result or an error string.
 */
package com.unionpay.mobile.android.callback;

public interface UPWalletPwdCallback {

	public void onResult(String result);
	
	public void onError(String error);
}
