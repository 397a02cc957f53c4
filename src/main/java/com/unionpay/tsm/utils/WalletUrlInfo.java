/*
 * Gson target for a wallet URL reply. The keys "resp", "msg" and "params" map to fields with
 * different Java names, and "params" is parsed into a nested UPTsmWalletUrlParamInfo.
 */
package com.unionpay.tsm.utils;

import com.google.gson.annotations.SerializedName;

public class WalletUrlInfo {
    @SerializedName("msg")
    public String message;
    @SerializedName("resp")
    public String respStatus;
    @SerializedName("params")
    public UPTsmWalletUrlParamInfo urlParams;

    @Override
    public String toString() {
        return "UPTsmWalletUrlInfo{resp='" + this.respStatus + '\'' + ", msg='" + this.message + '\'' + ", params=" + this.urlParams + '}';
    }
}
