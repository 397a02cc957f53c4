/*
 * Carries the CPLC, task id, host package name and sign for fetching an APDU task, in public
 * fields with pass-through accessors.
 */
package com.unionpay.tsm.base.data.param;

public class UPFetchApduTaskParam {

	public String mCplc;
	public String mTaskId;
  public String mHostPackageName;
	/**
	 * The sign is stored as given; nothing here computes it or checks it against the other fields.
	 */
	public String mSign;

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
