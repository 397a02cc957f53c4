/*
 * Gson maps the JSON keys "config", "sign" and "signNSA" onto these fields. The Java name signNsa
 * differs from its key, so the annotation is what links them.
 */
package com.unionpay.tsm.utils;

import com.google.gson.annotations.SerializedName;

public class TsmUrlInfo {
    @SerializedName("config")
    public String config;
    @SerializedName("signNSA")
    public String signNsa;
    @SerializedName("sign")
    public String sign;

    @Override
    public String toString() {
        return "UPTsmUrlInfo{sign='" + this.sign + '\'' + ", config='" + this.config + '\'' + ", signNSA='" + this.signNsa + '\'' + '}';
    }
}
