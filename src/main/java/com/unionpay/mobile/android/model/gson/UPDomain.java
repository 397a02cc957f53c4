/*
 * Gson model of a server setting; both values stay as raw text and are null when absent.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * A signed server setting: the payment server to use and the regular expression its domain must match.
 */
public class UPDomain {

    @SerializedName("server")
    public String mServer;

    /**
     * Pattern text only; nothing in this class compiles or checks it.
     */
    @SerializedName("domain_regular")
    public String mDomainRegular;

    public String getServer() {
        return mServer;
    }

    public String getDomainRegular() {
        return mDomainRegular;
    }
}
