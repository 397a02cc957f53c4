/*
 * Holds client update information as Gson binds it from JSON, with public fields, plain accessors
 * and three status code constants. The class itself never compares mUpdateStatus with those
 * constants or checks any field.
 */
package com.unionpay.tsm.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class UPAddonUpdateInfo implements Serializable {

	public static final long serialVersionUID = 1588347737384485062L;
	@SerializedName("updateStatus")
	public String mUpdateStatus;
	/**
	 * The updateDescription JSON array binds to a String array, which may be null. The getter
	 * returns the same array reference, not a copy.
	 */
	@SerializedName("updateDescription")
	public String[] mUpdateDesc;
	@SerializedName("downloadUrl")
	public String mDownloadUrl;
	@SerializedName("clientDigest")
	public String mClientDigest;
	@SerializedName("autoUpdate")
	public String mAutoUpdate;

	/**
	 * The constants are two-character strings, so a parsed status must be compared with them using
	 * equals, not ==.
	 */
	public static final String UPDATE_OPTION = "01";
	public static final String UPDATE_MUST = "02";
	public static final String UPDATE_NONE = "00";

	public String getAutoUpdate() {
		return mAutoUpdate;
	}

	public String getClientDigest() {
		return mClientDigest;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public String[] getUpdateDesc() {
		return mUpdateDesc;
	}

	public String getUpdateStatus() {
		return mUpdateStatus;
	}

	public void setAutoUpdate(String autoUpdate) {
		this.mAutoUpdate = autoUpdate;
	}

	public void setClientDigest(String clientDigest) {
		this.mClientDigest = clientDigest;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.mDownloadUrl = downloadUrl;
	}

	public void setUpdateDesc(String[] updateDesc) {
		this.mUpdateDesc = updateDesc;
	}

	public void setUpdateStatus(String updateStatus) {
		this.mUpdateStatus = updateStatus;
	}

	@Override
	public String toString() {
		// Arrays.toString renders mUpdateDesc in the form [first, second], or as null when the
		// array is missing.
		return "UPAddonUpdateInfo{" + "mUpdateStatus='" + mUpdateStatus + '\''
				+ ", mUpdateDesc=" + Arrays.toString(mUpdateDesc)
				+ ", mDownloadUrl='" + mDownloadUrl + '\'' + ", mClientDigest='"
				+ mClientDigest + '\'' + ", mAutoUpdate='" + mAutoUpdate + '\''
				+ '}';
	}
}
