/*
 * Carries the four strings of a request that deletes a mobile key applet, in public fields with
 * pass-through accessors. No checks are made, so an unset value reads back as null.
 */
package com.unionpay.tsm.base.data.param;

public class UPAddonDeleteMobileKeyAppletParam {

	public String mCplc;
  public String mHostPackageName;
	/**
	 * Stored exactly as given; nothing here computes it from, or checks it against, the other
	 * fields.
	 */
	public String mSign;
	public String mTaskId;

	public String getCplc() {
		return mCplc;
	}

	public String getHostPackageName() {
		return mHostPackageName;
	}

	public String getSign() {
		return mSign;
	}

	public String getTaskId() {
		return mTaskId;
	}

	public void setCplc(String mCplc) {
		this.mCplc = mCplc;
	}

	public void setHostPackageName(String mHostPackageName) {
		this.mHostPackageName = mHostPackageName;
	}

	public void setSign(String mSign) {
		this.mSign = mSign;
	}

	public void setTaskId(String mTaskId) {
		this.mTaskId = mTaskId;
	}
}
