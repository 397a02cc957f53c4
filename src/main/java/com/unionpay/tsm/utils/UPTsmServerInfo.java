/*
 * Gson model of TSM server info, holding subject regexes and a list of domain-to-URL mappings.
 * Lookups scan the domains array and return the first mapping whose domain equals the key, or
 * null. checkUrlAndAndroidRegex is true only when the Android regex is non-empty and the given
 * domain maps to a non-empty URL.
 */
package com.unionpay.tsm.utils;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class UPTsmServerInfo {

    @SerializedName("subjects")
    public UPTsmSubjectInfo subjectInfo;

    @SerializedName("domains")
    public UPTsmDomainInfo[] domainInfo;

    public UPTsmServerInfo() {

    }

    public UPTsmDomainInfo[] getDomainInfo() {
        return domainInfo;
    }

    public UPTsmSubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    /**
     * Returns null when the array is null, the domain is null or empty, or nothing matches. When
     * domains repeat, the earliest entry wins.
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

    public String getSubjectRegexForAndroid() {
        return subjectInfo != null ? subjectInfo.getAndroidRegex() : null;
    }
    public void setDomainInfo(UPTsmDomainInfo[] domainInfo) {
        this.domainInfo = domainInfo;
    }

    public void setSubjectInfo(UPTsmSubjectInfo subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

    /**
     * Check if “Service Switch domains are not null” and “Subject Android is not null”
     * @return
     */
    public boolean checkUrlAndAndroidRegex(String domain) {
        // Example: Android regex "x" with domain "tsm" mapped to "" still returns false at the
        // second check.
        if (TextUtils.isEmpty(getSubjectRegexForAndroid())) {
            return false;
        }

        if (TextUtils.isEmpty(getUrlByDomain(domain, domainInfo))) {
            return false;
        }

        return  true;
    }

    /**
     * Returns the url mapped to the given domain, or null
     * @param domain
     * @return
     */
    public String getScaORTsmUrlByDomain(String domain) {
        return getUrlByDomain(domain, domainInfo);
    }

    @Override
    public String toString() {
        return "UPTsmServerInfo{" +
                "subjectInfo=" + subjectInfo +
                ", domainInfo=" + Arrays.toString(domainInfo) +
                '}';
    }
}
