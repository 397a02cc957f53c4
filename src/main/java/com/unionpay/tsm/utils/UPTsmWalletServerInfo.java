/*
 * Gson model of wallet server info, holding three domain arrays filled from the JSON keys "01",
 * "02" and "03". All lookups use the same first-match scan and return null on no match.
 */
package com.unionpay.tsm.utils;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UPTsmWalletServerInfo {

    @SerializedName("01")
    public UPTsmDomainInfo[] staticDomainInfo;

    @SerializedName("02")
    public UPTsmDomainInfo[] dynDomainInfo;

    @SerializedName("03")
    public UPTsmDomainInfo[] walletSubjectInfo;

    public UPTsmWalletServerInfo() {

    }

    public String getWalletStaticUrlByDomain(String domain) {
        return getUrlByDomain(domain, staticDomainInfo);
    }

    public String getWalletDynamicUrlByDomain(String domain) {
        return getUrlByDomain(domain, dynDomainInfo);
    }

    public String getWalletSubjectRegexForAndroid() {
        // The Android subject regex is kept as an ordinary entry in the "03" array, under the
        // domain key "domainRegularAndroid".
        return getUrlByDomain("domainRegularAndroid", walletSubjectInfo);
    }

    /**
     * Returns null for a null array, an empty domain, or no match; when keys repeat, the earliest
     * entry wins.
     */
    private String getUrlByDomain(String domain, UPTsmDomainInfo[] domainInfos) {
        if (null != domainInfos && !TextUtils.isEmpty(domain)) {
            for (int i = 0; i < domainInfos.length; i++) {
                if (domain.equals(domainInfos[i].getDomain())) {
                    return domainInfos[i].getDomainMapping();
                }
            }
        }

        return null;
    }

    /**
     * Check if “Service Switch domains are not null” and “Subject Android is not null”
     */
    public boolean checkWalletUrlAndAndroidRegex(String domain) {
        if (TextUtils.isEmpty(getWalletSubjectRegexForAndroid())) {
            return false;
        }

        // Only the static ("01") array is checked; dynamic mappings do not count here.
        if (TextUtils.isEmpty(getUrlByDomain(domain, staticDomainInfo))) {
            return false;
        }

        return  true;
    }
}
