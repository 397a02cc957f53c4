/*
 * Gson model of a pay app: its discount can be replaced locally, and the user's pick is kept
 * outside Gson.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * A bank app the order can be paid with.
 */
public class UPPayApp {

    @SerializedName("app_name")
    public String mAppName;

    @SerializedName("iss_chnl_id")
    public String mIssChnlId;

    @SerializedName("discount")
    public String mDiscount;

    @SerializedName("available")
    public String mAvailable;

    public String getAppName() {
        return mAppName;
    }

    public String getIssChnlId() {
        return mIssChnlId;
    }

    public String getDiscount() {
        return mDiscount;
    }

    public void setDiscount(String discount) {
        // Overwrites the server value; the old value is not kept.
        mDiscount = discount;
    }

    public boolean isAvailable() {
        // Only "0" makes the app unavailable; null counts as available.
        return !"0".equals(mAvailable);
    }

    /**
     * Transient, so it is not parsed and starts false on every new object until setSelected sets
     * it.
     */
    public transient boolean mSelected;

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
