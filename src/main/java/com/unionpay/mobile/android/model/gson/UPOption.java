/*
 * Gson model of one promotion option, whose flag texts become booleans under two different rules.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion option of the rules reply.
 */
public class UPOption {

    @SerializedName("label")
    public String mLabel;

    @SerializedName("discount_value")
    public String mDiscountValue;

    @SerializedName("disable_msg")
    public String mDisableMsg;

    @SerializedName("available")
    public String mAvailable;

    @SerializedName("instalment_only")
    public String mInstallmentOnly;

    @SerializedName("not_use")
    public String mNotUse;

    public String getLabel() {
        return mLabel;
    }

    public String getDiscountValue() {
        return mDiscountValue;
    }

    public String getDisableMsg() {
        return mDisableMsg;
    }

    public boolean isAvailable() {
        // available defaults to true: null, "1" or "false" all read as available, and only "0"
        // disables.
        return !"0".equals(mAvailable);
    }

    public boolean isInstallmentOnly() {
        // instalment_only and not_use need "1" or "true" in any case, so null reads as false.
        return "1".equals(mInstallmentOnly) || "true".equalsIgnoreCase(mInstallmentOnly);
    }

    public boolean isNotUse() {
        return "1".equals(mNotUse) || "true".equalsIgnoreCase(mNotUse);
    }

    /** Not from the server: the option the user picked. */
    public transient boolean mSelected;

    /**
     * mSelected is transient, so a parsed option always starts unselected.
     */
    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
