package com.unionpay.tsmservice.request;

/**
 * 银联交易请求参数
 */
public class ModifyPINRequestParams extends RequestParams {
    /**
     * Carries only the application identifier and serial number. Both start null, and the setters
     * do no validation.
     */
    public String mAID;
    public String mSerialNumber;
    
    /**
     * 构造函数
     */
    public ModifyPINRequestParams() {
    }
    
    /**
     * 返回 银联应用标识
     *
     * @return 银联应用标识
     */
    public String getAID() {
        return this.mAID;
    }
    
    /**
     * 设置 银联应用标识.
     * Set UnionPay Application Identity
     *
     * @param AID 银联应用标识
     */
    public void setAID(String AID) {
        this.mAID = AID;
    }
    
    /**
     * 返回 获取交易流水号UUID
     *
     * @return {@link String} 交易流水号UUID
     */
    public String getSerialNumber() {
        return this.mSerialNumber;
    }
    
    /**
     * 设置 交易流水号UUID
     *
     * @param SerialNumber 交易流水号UUID
     */
    public void setSerialNumber(String SerialNumber) {
        this.mSerialNumber = SerialNumber;
    }
}
