/*
 * Holds a push-initialisation reply as a response code and message that Gson reads from the JSON
 * keys respCd and respMsg. It does not extend UPResponseBody, so the outcome is read from these
 * two fields rather than from an inherited result code.
 */
package com.unionpay.tsm.data.io.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UPAddonPushInitResult implements Serializable {
    public static final long serialVersionUID = 822934431812072858L;
    /**
     * The JSON key respCd differs from the field name, and only this annotation links them.
     */
    @SerializedName("respCd")
    public String mRespCode;
    @SerializedName("respMsg")
    public String mRespMsg;

    public String getRespCode() {
        return mRespCode;
    }

    public String getRespMsg() {
        return mRespMsg;
    }

    public void setRespCode(String respCode) {
        this.mRespCode = respCode;
    }

    public void setRespMsg(String respMsg) {
        this.mRespMsg = respMsg;
    }

    @Override
    public String toString() {
        return "UPAddonPushInitResult{" +
                "mRespCode='" + mRespCode + '\'' +
                ", mRespMsg='" + mRespMsg + '\'' +
                '}';
    }
}
