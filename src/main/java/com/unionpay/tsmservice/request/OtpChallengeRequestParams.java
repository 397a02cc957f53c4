/*
 * Holds the three string inputs of an OTP challenge request, with no checks, so each getter
 * returns the value last stored by its setter or by direct field access.
 */
package com.unionpay.tsmservice.request;

public class OtpChallengeRequestParams extends RequestParams
{
    
    /**
     * Each field stays null until assigned, since nothing here sets a default.
     */
    public String mCardInfo;
    
    public String mMPanId;
    
    public String mOtpMethod;
    
    public String getCardInfo() {
        return mCardInfo;
    }
    
    public String getMPanId() {
        return mMPanId;
    }
    
    public String getOtpMethod() {
        return mOtpMethod;
    }
    
    public void setCardInfo(String mCardInfo) {
        this.mCardInfo = mCardInfo;
    }
    
    public void setMPanId(String mMPanId) {
        this.mMPanId = mMPanId;
    }
    
    public void setOtpMethod(String mOtpMethod) {
        this.mOtpMethod = mOtpMethod;
    }
    
}
