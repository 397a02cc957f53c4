/*
 * Gson model of a token-card payment's field 55; setDF65 lets a caller write the tn into the
 * object.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * The IC card data (field 55) of a token-card payment; DF65 carries the order's tn.
 */
public class UPF55 {

    @SerializedName("df65")
    public String mDF65;

    /**
     * Kept exactly as received; this class never parses or changes it.
     */
    @SerializedName("data")
    public String mData;

    public void setDF65(String df65) {
        mDF65 = df65;
    }

    public String getDF65() {
        return mDF65;
    }

    public String getData() {
        return mData;
    }
}
