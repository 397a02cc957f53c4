/*
 * Public string fields naming the key (appId, aid), its authorisation (authData) and the
 * certificate subject. Nothing is checked or defaulted, so unset fields stay null.
 */
package com.unionpay.ta.mobilekey.data;

/**
 * The subject of the certificate request UPTaProviderImpl.certificateRequest(2) has the TA make.
 */
public class CertificateRequestParams {
    public String appId;
    public String aid;
    public String authData;
    public String subjectCn;
    public String certOrg;
    public String certCountry;
    public String subjectProvince;
    public String subjectUnit;
    public String subjectLoc;
    public String subjectTel;
}
