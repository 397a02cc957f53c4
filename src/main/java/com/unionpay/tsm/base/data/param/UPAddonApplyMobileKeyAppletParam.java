/*
 * Carries four strings for a request that applies a mobile key applet, kept in public fields with
 * getters and setters that pass values through unchanged. Nothing is checked, and each field reads
 * back as null until it is set.
 */
package com.unionpay.tsm.base.data.param;

public class UPAddonApplyMobileKeyAppletParam {

	/**
	 * Every field is public, so callers can write it directly and skip the setters; both paths end
	 * in the same field.
	 */
	public String mHostPackageName;
	public String mSeId;
	public String mAidPrefix;
	public String mBankChannelData;

	public String getAidPrefix() {
		return mAidPrefix;
	}

	public String getBankChannelData() {
		return mBankChannelData;
	}

	public String getHostPackageName() {
		return mHostPackageName;
	}

	public String getSeId() {
		return mSeId;
	}

	public void setAidPrefix(String mAidPrefix) {
		this.mAidPrefix = mAidPrefix;
	}

	public void setBankChannelData(String mBankChannelData) {
		this.mBankChannelData = mBankChannelData;
	}

	public void setHostPackageName(String mHostPackageName) {
		this.mHostPackageName = mHostPackageName;
	}

	public void setSeId(String mSeId) {
		this.mSeId = mSeId;
	}
}
