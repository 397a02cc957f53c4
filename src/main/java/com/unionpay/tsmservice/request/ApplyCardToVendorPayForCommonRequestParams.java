/*
 * Holds the inputs of one card-application request as mutable state on a RequestParams subclass.
 * No member checks or transforms a value, so each getter returns exactly what its setter or a
 * direct field write last stored.
 */
package com.unionpay.tsmservice.request;

public class ApplyCardToVendorPayForCommonRequestParams extends
        RequestParams
{
    
    /**
     * The fields are public, so callers can bypass the setters; each String stays null until
     * assigned.
     */
    public String mCardInfo;
    
    public String mPanHash;
    
    /**
     * Defaults to false, so a request that never calls setIssuerNtcStatus cannot be told apart
     * from one explicitly set false.
     */
    public boolean mIssuerNtcStatus;
    
    public boolean mIsSupportQr;
    
    public String mCardType;
    
    public String mApplyType;
    
    public String mIssuerId;
    
    public String getCardInfo() {
        return mCardInfo;
    }
    
    public String getCardType() {
        return mCardType;
    }
    
    public String getIssuerId() {
        return mIssuerId;
    }
    
    public String getPanHash() {
        return mPanHash;
    }
    
    public boolean isIssuerNtcStatus() {
        return mIssuerNtcStatus;
    }
    
    /**
     * Reads mIsSupportQr, the same field setSupportQr writes; like mIssuerNtcStatus it is false
     * unless set.
     */
    public boolean isSupportQr() {
        return mIsSupportQr;
    }
    
    public void setApplyType(String mApplyType) {
        this.mApplyType = mApplyType;
    }
    
    public void setCardInfo(String mCardInfo) {
        this.mCardInfo = mCardInfo;
    }
    
    public void setCardType(String mCardType) {
        this.mCardType = mCardType;
    }
    
    public void setIssuerId(String mIssuerId) {
        this.mIssuerId = mIssuerId;
    }
    
    public void setIssuerNtcStatus(boolean mIssuerNtcStatus) {
        this.mIssuerNtcStatus = mIssuerNtcStatus;
    }
    
    public void setPanHash(String mPanHash) {
        this.mPanHash = mPanHash;
    }
    
    public void setSupportQr(boolean mIsSupportQr) {
        this.mIsSupportQr = mIsSupportQr;
    }
    
    /**
     * Returns the field setApplyType writes, or null if it was never set.
     */
    public String getApplyType() {
        return mApplyType;
    }
    
}
