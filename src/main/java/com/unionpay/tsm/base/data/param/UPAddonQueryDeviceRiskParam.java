/*
 * Gathers the strings sent with a device risk query: host package name, OS version, device model
 * and CPLC. They are public fields with pass-through accessors.
 */
package com.unionpay.tsm.base.data.param;

public class UPAddonQueryDeviceRiskParam {

	public String mHostPackageName;
	/**
	 * The version and the model are free strings; no format or allowed values are imposed.
	 */
	public String mOsVersion;
	public String mDeviceModel;
	public String mCplc;

	public String getCplc() {
		return mCplc;
	}

	public String getDeviceModel() {
		return mDeviceModel;
	}

	public String getHostPackageName() {
		return mHostPackageName;
	}

	public String getOsVersion() {
		return mOsVersion;
	}

	public void setCplc(String mCplc) {
		this.mCplc = mCplc;
	}

	public void setDeviceModel(String mDeviceModel) {
		this.mDeviceModel = mDeviceModel;
	}

	public void setHostPackageName(String mHostPackageName) {
		this.mHostPackageName = mHostPackageName;
	}

	public void setOsVersion(String mOsVersion) {
		this.mOsVersion = mOsVersion;
	}
}
