package com.unionpay.liveness.data.bean;

/**
 * Failed face collection.
 */
public class CommonFaceCollectFail {
    private final String errCode;
    private final String errMsg;

    public CommonFaceCollectFail(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
