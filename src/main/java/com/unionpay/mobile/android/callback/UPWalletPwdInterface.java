/*
 * Each operation answers through the UPWalletPwdCallback passed in, by onResult or onError.
 */
package com.unionpay.mobile.android.callback;

/**
 * 外部钱包提供密码验证和找回密码的接口
 */
public interface UPWalletPwdInterface {

	public void verifyPwd(String orderId, String pwd, UPWalletPwdCallback callback);
	
	public void findPwd(UPWalletPwdCallback callback);
}
