/*
 * Holds a reply envelope made of a string code, a message and typed data. The code and msg getters
 * return "" in place of null, so BaseCallback can switch on the code without a null check; data
 * may still be null.
 */
package com.unionpay.bioidentifylib.network.base;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public T data;

    public BaseResponse(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }
}
