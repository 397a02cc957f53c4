/*
 * Gson model of signed wallet URL info: domainInfos holds a string payload and sign its signature,
 * and the native code checks the two together.
 */
package com.unionpay.tsm.utils;

import com.google.gson.annotations.SerializedName;

public class UPTsmWalletUrlParamInfo {
    @SerializedName("sign")
    public String sign;

    @SerializedName("domainInfos")
    public String domainInfos;

    public UPTsmWalletUrlParamInfo() {

    }

    public String getSign() {
        return sign;
    }

    public String getDomainInfos() {
        return domainInfos;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setDomainInfos(String domainInfos) {
        this.domainInfos = domainInfos;
    }

    public boolean checkWalletUrlInfoSign() {
        // The bytes use the platform default charset, and the hex string is lowercased before the
        // native check. It is passed as the first argument and sign as the second.
        String hexDomainInfos = UPTsmUtils.bytesToHexString(domainInfos.getBytes()).toLowerCase();
        return UPTsmMessageFactory.checkWalletUrlInfoSign(hexDomainInfos, sign);
    }

    @Override
    public String toString() {
        return "UPTsmWalletUrlParamInfo{" +
                "sign='" + sign + '\'' +
                ", domainInfos='" + domainInfos + '\'' +
                '}';
    }
}
