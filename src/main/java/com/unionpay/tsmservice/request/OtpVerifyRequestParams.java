/*
 * Holds the OTP value and mMPanId for a verify request as plain mutable strings, both null until
 * set.
 */
package com.unionpay.tsmservice.request;

public class OtpVerifyRequestParams extends RequestParams
{
    
    /**
     * Public, so callers can write it without setOtpValue.
     */
    public String mOtpValue;
    
    public String mMPanId;
    
    public String getMPanId() {
        return mMPanId;
    }
    
    public String getOtpValue() {
        return mOtpValue;
    }
    
    public void setMPanId(String mMPanId) {
        this.mMPanId = mMPanId;
    }
    
    public void setOtpValue(String mOtpValue) {
        this.mOtpValue = mOtpValue;
    }
    
}
