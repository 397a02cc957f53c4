package com.unionpay.tsmservice.request;

/**
 * 银联交易请求参数
 */
public class ShowDeviceIdentityRequestParams extends RequestParams {
    /**
     * Public fields that are all null after construction, since the constructor sets nothing.
     */
    public String mAID;
    public String mRandom;
    public String mSessionId;
    public String mDeviceIdentity;
    public String mSerialNumber;
    
    /**
     * 构造函数
     */
    public ShowDeviceIdentityRequestParams() {
    }
    
    /**
     * 获取银联证书标识
     *
     * @return 银联证书标识
     */
    public String getAID() {
        return this.mAID;
    }
    
    /**
     * 设置 AID 
     *
     * @param AID 银联证书标识
     */
    public void setAID(String AID) {
        this.mAID = AID;
    }
    
    /**
     * 获取随机因子
     *
     * @return 随机因子
     */
    public String getRandom() {
        return this.mRandom;
    }
    
    /**
     * 设置 随机因子
     *
     * @param random 随机因子
     */
    public void setRandom(String random) {
        this.mRandom = random;
    }
    
    /**
     * 获取 sessionId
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
     * 获取 终端设备身份标识
     *
     * @return 终端设备身份标识
     */
    public String getDeviceIdentity() {
        return this.mDeviceIdentity;
    }
    
    /**
     * 设置 终端设备身份标识
     *
     * @param deviceIdentity 终端设备身份标识
     */
    public void setDeviceIdentity(String deviceIdentity) {
        // Stored as given, with no format check.
        this.mDeviceIdentity = deviceIdentity;
    }
    
    /**
     * 获取 交易流水号UUID
     *
     * @return 交易流水号UUID
     */
    public String getSerialNumber() {
        return this.mSerialNumber;
    }
    
    /**
     * 设置 交易流水号UUID
     *
     * @param serialNumber 交易流水号UUID
     */
    public void setSerialNumber(String serialNumber) {
        // Stored as given; nothing here checks that it has UUID form.
        this.mSerialNumber = serialNumber;
    }
    
}
