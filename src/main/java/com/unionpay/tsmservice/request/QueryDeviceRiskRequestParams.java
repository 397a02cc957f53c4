package com.unionpay.tsmservice.request;

/**
 * 类功能描述:请求参数
 */
public class QueryDeviceRiskRequestParams extends RequestParams {
    /**
     * Public field that stays null until set, either directly or through setPrefixAid.
     */
    public String mPrefixAid;              //sd控件aid
    
    /**
     * 返回 应用标识
     *
     * @return 应用标识
     */
    public String getPrefixAid() {
        return mPrefixAid;
    }
    
    /**
     * 设置 应用标识
     *
     * @param PrefixAid 应用标识
     */
    public void setPrefixAid(String PrefixAid) {
        this.mPrefixAid = PrefixAid;
    }
    
    
}
