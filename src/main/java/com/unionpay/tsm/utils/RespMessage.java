/*
 * Holds a response type and description pair and formats both for logging.
 */
package com.unionpay.tsm.utils;

public class RespMessage {
    public String respDesc;
    public String respType;

    /**
     * The first argument is the type and the second the description, which is the reverse of the
     * field declaration order.
     */
    public RespMessage(String str, String str2) {
        this.respType = str;
        this.respDesc = str2;
    }

    @Override
    public String toString() {
        return "UPTsmRespMessage{mRespType='" + this.respType + '\'' + ", mRespDesc='" + this.respDesc + '\'' + '}';
    }
}
