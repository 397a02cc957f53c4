/*
 * A serialisable reply base with two public string fields. isSuccess calls equals on the literal
 * "00", so a null resultCode counts as failure instead of throwing.
 */
package com.unionpay.tsm.data.io;

import java.io.Serializable;

/**
 * The result code and message every SCA (face) server reply carries; "00" means success.
 */
public class UPSCAPBaseResponse implements Serializable {
    public static final long serialVersionUID = 1L;

    public String resultCode;

    public String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public boolean isSuccess() {
        return "00".equals(resultCode);
    }

    @Override
    public String toString() {
        return "UPSCAPBaseResponse{resultCode='" + resultCode + "', resultMsg='" + resultMsg + "'}";
    }
}
