/*
 * Public string fields, all null until set. The three getters return the stored value unchanged,
 * or null.
 */
package com.unionpay.ta.mobilekey.data;

/**
 * What UPTaProviderImpl.sign has the TA key sign; serialNumber, sessionId and randomData go back
 * with the signature.
 */
public class SignParams {
    public String appId;
    public String aid;
    public String authData;
    public String signType;
    public String kid;
    public String sessionId;
    public String digestData;
    public String tranData;
    public String sessionKeyExp;
    public String attachments;
    public String randomData;
    public String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Reads randomData; the getter's name differs from the field's name.
     */
    public String getRandom() {
        return randomData;
    }
}
