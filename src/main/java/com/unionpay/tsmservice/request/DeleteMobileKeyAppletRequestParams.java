package com.unionpay.tsmservice.request;

/**
 * 删除SE内已有Kek Applet请求参数
 */
public class DeleteMobileKeyAppletRequestParams extends RequestParams {
    /**
     * Public fields that stay null until set. The setters only assign and check neither format nor
     * emptiness.
     */
    public String mSsid;   //应用安全域SSID
    public String mCPLC;   //设备上目标SE的唯一标识
    public String mSign;   //银行前置服务器返回的签名数据

    /**
     * 获取应用安全域SSID
     *
     * @return 应用安全域SSID
     */
    public String getSsid() {
        return this.mSsid;
    }

    /**
     * 获取设备上目标SE的唯一标识
     *
     * @return 设备上目标SE的唯一标识
     */
    public String getCPLC() {
        return this.mCPLC;
    }

    /**
     * 获取银行前置服务器返回的签名数据
     *
     * @return 银行前置服务器返回的签名数据
     */
    public String getSign() {
        // Returned exactly as stored, with no check that it matches mSsid or mCPLC.
        return this.mSign;
    }

    /**
     * 设置应用安全域SSID
     *
     * @param ssid 应用安全域SSID
     */
    public void setSsid(String ssid) {
        this.mSsid = ssid;
    }

    /**
     * 设置设备上目标SE的唯一标识
     *
     * @param cplc 设备上目标SE的唯一标识
     */
    public void setCPLC(String cplc) {
        this.mCPLC = cplc;

    }

    /**
     * 设置银行前置服务器返回的签名数据
     *
     * @param sign 银行前置服务器返回的签名数据
     */
    public void setSign(String sign) {
        this.mSign = sign;
    }
}
