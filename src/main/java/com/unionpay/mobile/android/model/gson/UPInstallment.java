/*
 * Gson model of one plan: the texts are kept as sent, enable is read as a boolean, and two
 * transient fields are set by the page.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * An instalment plan: periods, rates, fees and whether it can be chosen.
 */
public class UPInstallment {

    @SerializedName("periods")
    public String mPeriods;

    @SerializedName("value")
    public String mValue;

    @SerializedName("annualized_rate")
    public String mAnnualizedRate;

    @SerializedName("fee_rate")
    public String mFeeRate;

    @SerializedName("fee_desc")
    public String mFeeDesc;

    @SerializedName("average_desc")
    public String mAverageDesc;

    @SerializedName("enable")
    public String mEnable;

    public String getPeriods() {
        return mPeriods;
    }

    public String getValue() {
        return mValue;
    }

    public String getAnnualizedRate() {
        return mAnnualizedRate;
    }

    public String getFeeRate() {
        return mFeeRate;
    }

    public String getFeeDesc() {
        return mFeeDesc;
    }

    public String getAverageDesc() {
        return mAverageDesc;
    }

    /**
     * Overwrites the server's text in place.
     */
    public void setAverageDesc(String desc) {
        mAverageDesc = desc;
    }

    /**
     * Usable unless the value is exactly "0"; a missing enable reads as usable.
     */
    public boolean isEnable() {
        return !"0".equals(mEnable);
    }

    public void setEnable(boolean enable) {
        // Writes back the text form so that isEnable agrees, e.g. setEnable(false) stores "0".
        mEnable = enable ? "1" : "0";
    }

    /** Not from the server: the "no instalment" row and the user's pick. */
    public transient boolean mNotUse;
    /**
     * Both fields are transient, so Gson neither reads nor writes them, and every parsed plan
     * starts with both false.
     */
    public transient boolean mSelected;

    public boolean isNotUse() {
        return mNotUse;
    }

    public void setNotUse(boolean notUse) {
        mNotUse = notUse;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
