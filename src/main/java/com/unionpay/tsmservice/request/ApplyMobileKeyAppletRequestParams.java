package com.unionpay.tsmservice.request;

/**
 * 类功能描述:请求参数
 */
public class ApplyMobileKeyAppletRequestParams extends RequestParams {
    /**
     * Both fields are public, so they can be set directly as well as through the setters. Both
     * start null.
     */
    public String mBankChannelData;      //服务端返回的数据
    public String mPrefixAID;            //手机安全域\应用提供方安全域标识码


    /**
     * 获取银行数据
     * @return 银行数据
     */
    public String getBankChannelData() {
        // Returns null until set.
        return this.mBankChannelData;
    }

    /**
     * 获取手机安全域\应用提供方安全域标识码
     * @return 手机安全域\应用提供方安全域标识码
     */
    public String getPrefixAID() {
        return this.mPrefixAID;
    }

    /**
     * 设置银行数据
     * @param bankChannelData 银行数据
     */
    public void setBankChannelData(String bankChannelData) {
        this.mBankChannelData = bankChannelData;
    }


    /**
     * 设置手机安全域\应用提供方安全域标识码
     * @param prefixAID 手机安全域\应用提供方安全域标识码
     */
    public void setPrefixAID(String prefixAID) {
        this.mPrefixAID = prefixAID;
    }
}
