/*
 * Gson-mapped pair of a domain key and its mapped URL. UPTsmServerInfo and UPTsmWalletServerInfo
 * look up URLs by scanning arrays of these pairs and matching domain with equals.
 */
package com.unionpay.tsm.utils;

import com.google.gson.annotations.SerializedName;

public class UPTsmDomainInfo {
    /**
     * Filled from the JSON keys "domain" and "domainMapping"; the match is exact and
     * case-sensitive.
     */
    @SerializedName("domain")
    public String domain;

    @SerializedName("domainMapping")
    public String domainMapping;

    public UPTsmDomainInfo() {

    }

    public String getDomain() {
        return domain;
    }

    public String getDomainMapping() {
        return domainMapping;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDomainMapping(String domainMapping) {
        this.domainMapping = domainMapping;
    }

    @Override
    public String toString() {
        return "UPTsmDomainInfo{" + "domain='" +
                domain + '\'' +
                ", domainMapping='" + domainMapping + '\'' +
                '}';
    }
}
