/*
 * Carries the host package name and SE id for a pre-download call as public strings with plain
 * accessors.
 */
package com.unionpay.tsm.base.data.param;

public class UPAddonPreDownloadParam {

	public String mHostPackageName;
	public String mSeId;

	/**
	 * Both fields start null.
	 */
	public UPAddonPreDownloadParam() { }

	public String getHostPackageName() {
		return mHostPackageName;
	}

	public String getSeId() {
		return mSeId;
	}

	public void setHostPackageName(String mHostPackageName) {
		this.mHostPackageName = mHostPackageName;
	}

	public void setSeId(String mSeId) {
		this.mSeId = mSeId;
	}
}
