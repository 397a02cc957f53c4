/*
 * Gson model holding only the reply's "resp" text, which is null when the key is missing.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of a pay result query.
 */
public class UPQueryPayResp {

    @SerializedName("resp")
    public String mResp;

    public String getResp() {
        return mResp;
    }
}
