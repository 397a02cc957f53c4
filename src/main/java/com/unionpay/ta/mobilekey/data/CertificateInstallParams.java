/*
 * Plain public string fields with no checks or defaults; each starts null.
 */
package com.unionpay.ta.mobilekey.data;

/**
 * The certificate UPTaProviderImpl.installCertificate installs into the TA key.
 */
public class CertificateInstallParams {
    public String appId;
    public String aid;
    public String authData;
    public String randomPassword;
    public String certData;
    public String serialData;
}
