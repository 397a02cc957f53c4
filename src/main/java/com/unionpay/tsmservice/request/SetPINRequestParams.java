package com.unionpay.tsmservice.request;

/**
 * 类功能描述:设置UKey口令请求
 */
public class SetPINRequestParams extends RequestParams {
    /**
     * Public fields that start null, since the constructor only calls super().
     */
    public String mAID;
    public String mSerialNumber;
    
    /**
     * 返回 Union AID
     *
     * @return Union AID
     */
    public String getAID() {
        return mAID;
    }
    
    /**
     * 设置 Union AID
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
        // Stored as given, with no format check.
        this.mSerialNumber = SerialNumber;
    }
    
    /**
     * 构造函数
     */
    public SetPINRequestParams() {
        super();
    }
}
