/*
 * Holds the host package name and the temporary key for key agreement, as public strings with
 * plain accessors.
 */
package com.unionpay.tsm.base.data.param;

/**
 * @brief 密钥协商返回数值的结构体
 */

public class UPExchangeKeyParam {

	public String mHostPackageName;

	// 初始化服务端的临时公钥Kt
	public String mTempKey;

	/**
	 * Sets nothing; the temporary key stays null until setTempKey is called.
	 */
	public UPExchangeKeyParam() { }

	public String getHostPackageName() {
		return mHostPackageName;
	}

	public String getTempKey() {
		return mTempKey;
	}

	public void setHostPackageName(String mHostPackageName) {
		this.mHostPackageName = mHostPackageName;
	}

	public void setTempKey(String mTempKey) {
		this.mTempKey = mTempKey;
	}
}
