package com.unionpay.tsmservice.request;

/**
 * Query Kek Number请求参数
 */
public class QuerySerialNumberRequestParams extends RequestParams {
    /**
     * Public field that stays null until set through either path.
     */
    public String mAID;        //银联公钥证书标识
    
    /**
     * 获取银联公钥证书标识
     * @return 银联公钥证书标识
     */
    public String getAID(){
        return mAID;
    }
    
    /**
     * 设置银联公钥证书标识
     */
    public void setAID(String AID){
        this.mAID = AID;
    }
}
