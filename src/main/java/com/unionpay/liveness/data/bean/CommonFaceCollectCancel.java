package com.unionpay.liveness.data.bean;

/**
 * Face collection cancelled by the user.
 */
public class CommonFaceCollectCancel {
    private final String code;
    private final String msg;

    public CommonFaceCollectCancel(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
