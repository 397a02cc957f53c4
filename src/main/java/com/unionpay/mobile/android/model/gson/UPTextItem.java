/*
 * Gson model of one label and value pair; either string stays null when its key is missing from
 * the reply.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * A label and value pair of a reply (e.g. the payment amount item).
 */
public class UPTextItem {

    @SerializedName("label")
    public String mLabel;

    @SerializedName("value")
    public String mValue;

    public String getLabel() {
        return mLabel;
    }

    public String getValue() {
        return mValue;
    }
}
