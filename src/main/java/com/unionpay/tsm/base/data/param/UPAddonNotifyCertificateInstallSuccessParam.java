/*
 * Carries the strings that report a successful certificate install: host package name, SE id, cert
 * status and app AID. They sit in public fields with plain getters and setters, and nothing is
 * validated.
 */
package com.unionpay.tsm.base.data.param;

public class UPAddonNotifyCertificateInstallSuccessParam {

	public String mHostPackageName;
	public String mSeId;
	/**
	 * Kept as a free string, so no set or range of status values is enforced here.
	 */
	public String mCertStatus;
	public String mAppAid;

	public String getAppAid() {
		return mAppAid;
	}

	public String getCertStatus() {
		return mCertStatus;
	}

	public String getHostPackageName() {
		return mHostPackageName;
	}

	public String getSeId() {
		return mSeId;
	}

	public void setAppAid(String mAppAid) {
		this.mAppAid = mAppAid;
	}

	public void setCertStatus(String mCertStatus) {
		this.mCertStatus = mCertStatus;
	}

	public void setHostPackageName(String mHostPackageName) {
		this.mHostPackageName = mHostPackageName;
	}

	public void setSeId(String mSeId) {
		this.mSeId = mSeId;
	}
}
