/*
 * Carries one update check result: Gson fills it from a JSON object with the keys named in the
 * annotations, and accessors read or replace those same public fields. mUpdateStatus holds one of
 * the three status codes declared below, and the other keys match the
 * KEY_CLIENT_DIGEST…KEY_AUTO_UPDATE constants in UPTsmConstant.
 */
package com.unionpay.tsm.base.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UPAddonUpdateInfo implements Serializable {
    /**
     * The status codes are compared as two-character strings; for example, "02" in mUpdateStatus
     * equals UPDATE_MUST.
     */
    public static final String UPDATE_NONE = "00";
    public static final String UPDATE_OPTION = "01";
    public static final String UPDATE_MUST = "02";
    public static final long serialVersionUID = 1588347737384485062L;
    @SerializedName("clientDigest")
    public String mClientDigest;
    @SerializedName("updateStatus")
    public String mUpdateStatus;
    @SerializedName("downloadUrl")
    public String mDownloadUrl;
    /**
     * The JSON key "updateDescription" must hold an array of strings; the field is null when the
     * key is absent.
     */
    @SerializedName("updateDescription")
    public String[] mUpdateDesc;
    @SerializedName("autoUpdate")
    public String mAutoUpdate;//是否自动更新

    public String getAutoUpdate() {
        return mAutoUpdate;
    }
    public void setAutoUpdate(String autoUpdate) {
        mAutoUpdate = autoUpdate;
    }
    public String getClientDigest() {
        return mClientDigest;
    }

    public void setClientDigest(String clientDigest) {
        mClientDigest = clientDigest;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    /**
     * Hands back the stored array itself, so writes into the returned array change this object.
     */
    public String[] getUpdateDesc() {
        return mUpdateDesc;
    }

    public void setUpdateDesc(String[] updateDesc) {
        mUpdateDesc = updateDesc;
    }

    public String getUpdateStatus() {
        return mUpdateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        mUpdateStatus = updateStatus;
    }
}
