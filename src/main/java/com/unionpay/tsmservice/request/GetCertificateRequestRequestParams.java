/*
 * Holds request parameters as public String fields, each with a getter and setter that return or
 * store the value unchanged. Only mSetPin gets a default in the constructor; every other field
 * stays null until its setter runs or the field is assigned directly. The field set and the
 * default match SetPinAndGetCertificateRequestParams one for one, so values can be copied field by
 * field between the two.
 */
package com.unionpay.tsmservice.request;

public class GetCertificateRequestRequestParams extends RequestParams {
    public String mAID;
    public String mCharset;
    public String mRandom;
    public String mSessionId;
    public String mCertType;
    public String mSetPin;
    public String mSerialNumber;
    public String mHashAlg;
    public String mLanguage;
    public String mCertParam;
    
    /**
     * 构造函数
     */
    public GetCertificateRequestRequestParams() {
        // The flag is the text "false", not a boolean; setSetPin stores any string as given, null
        // or values other than "true" and "false" included, with no check.
        mSetPin = "false";     //设置pin
    }
    
    public String getAID() {
        return this.mAID;
    }
    
    public void setAID(String AID) {
        this.mAID = AID;
    }
    
    public String getCharset() {
        return this.mCharset;
    }
    
    public void setCharset(String charset) {
        this.mCharset = charset;
    }
    
    public String getRandom() {
        return this.mRandom;
    }
    
    public void setRandom(String random) {
        this.mRandom = random;
    }
    
    public String getSessionId() {
        return this.mSessionId;
    }
    
    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }
    
    public String getCertType() {
        return this.mCertType;
    }
    
    public void setCertType(String certType) {
        this.mCertType = certType;
    }
    
    public String getSetPin() {
        return this.mSetPin;
    }
    
    public void setSetPin(String setPin) {
        this.mSetPin = setPin;
    }
    
    public String getSerialNumber() {
        return this.mSerialNumber;
    }
    
    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }
    
    public String getHashAlg() {
        return this.mHashAlg;
    }
    
    public void setHashAlg(String hashAlg) {
        this.mHashAlg = hashAlg;
    }
    
    public String getLanguage() {
        return this.mLanguage;
    }
    
    /**
     * 设置默认显示控件语言.
     *
     * @param language 默认显示控件语言
     */
    public void setLanguage(String language) {
        this.mLanguage = language;
    }
    
    public String getCertParam() {
        return this.mCertParam;
    }
    
    public void setCertParam(String certParam) {
        this.mCertParam = certParam;
    }
}
