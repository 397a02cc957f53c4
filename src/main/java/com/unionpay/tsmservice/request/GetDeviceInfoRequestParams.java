package com.unionpay.tsmservice.request;

/**
 * 获取设备信息请求参数
 */
public class GetDeviceInfoRequestParams extends RequestParams {
    /**
     * Public field that stays null until set, either directly or through setPrefixAid.
     */
    public String mPrefixAid;      //SD控件对应的AID
    
    /**
     * 返回 SD控件对应的AID
     *
     * @return SD控件对应的AID
     */
    public String getPrefixAid() {
        return mPrefixAid;
    }
    
    /**
     * 设置SD控件对应的AID
     *
     * @param PrefixAid SD控件对应的AID
     */
    public void setPrefixAid(String PrefixAid) {
        this.mPrefixAid = PrefixAid;
    }
}
