/*
 * Three public string fields, all null until the caller sets them.
 */
package com.unionpay.ta.mobilekey.data;

/**
 * The TA key and its authorisation for UPTaProviderImpl.getCertificate.
 */
public class CertificateQuery {
    public String appId;
    public String aid;
    public String authData;
}
