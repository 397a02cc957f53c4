package com.unionpay.tsmservice.request;

/**
 * 银联交易请求参数
 */
public class InstallCertificateRequestParams extends RequestParams {
    /**
     * Public fields. All are null after construction, since the constructor sets nothing.
     */
    public String mAID;
    public String mSessionId;
    public String mRandom;
    public String mCertData;
    public String mSerialNumber;
    
    /**
     * 构造函数
     */
    public InstallCertificateRequestParams() {
    }
    
    /**
     * 返回  AID
     *
     * @return AID
     */
    public String getAID() {
        return mAID;
    }
    
    
    /**
     * 设置证书AID
     *
     * @param AID AID
     */
    public void setAID(String AID) {
        this.mAID = AID;
    }
    
    /**
     * 返回 sessionId
     *
     * @return sessionId
     */
    public String getSessionId() {
        return this.mSessionId;
    }
    
    /**
     * 设置证书申请会话标识
     *
     * @param sessionId 证书申请会话标识
     */
    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }
    
    /**
     * 返回 随机因子
     *
     * @return 随机因子
     */
    public String getRandom() {
        return this.mRandom;
    }
    
    /**
     * 设置随机因子
     *
     * @param random 随机因子
     */
    public void setRandom(String random) {
        this.mRandom = random;
    }
    
    
    /**
     * 返回证书数据
     *
     * @return 证书数据
     */
    public String getCertData() {
        return this.mCertData;
    }
    
    /**
     * 设置证书数据
     *
     * @param certData 证书数据
     */
    public void setCertData(String certData) {
        // Stored as given, with no decoding or length check here.
        this.mCertData = certData;
    }
    
    /**
     * 返回交易流水号UUID
     *
     * @return 交易流水号UUID
     */
    public String getSerialNumber() {
        // Like the other getters here, it returns null for a field never set.
        return this.mSerialNumber;
    }
    
    /**
     * 设置交易流水号UUID
     *
     * @param serialNumber 交易流水号UUID
     */
    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }
    
}
