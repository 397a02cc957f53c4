/*
 * Pairs a response head with a typed body and forwards every status question to the body. Each
 * status method returns null or false when no body is set, instead of throwing.
 */
package com.unionpay.tsm.data.io;

import java.io.Serializable;

public class UPResponse <T extends UPResponseBody> implements Serializable {

    public static final long serialVersionUID = -2276459565480135680L;

    public UPResponseHead head;
    public T body;

    public T getBody() {
        return body;
    }

    public UPResponseHead getHead() {
        return head;
    }

    public UPTsmStatus getStatus() {
        return body != null ? body.getStatus() : null;
    }

    public boolean isContinue() {
        return body != null && body.isContinue();
    }

    public boolean isSuccess() {
        return body != null && body.isSuccess();
    }

    public boolean isTaskSuccess() {
        return body != null && body.isTaskSuccess();
    }

    public void setBody(UPResponseBody body) {
        // The cast to T is unchecked, so any UPResponseBody is stored as is. A mismatch only shows
        // as a ClassCastException where a caller reads getBody() into the concrete type.
        this.body = (T) body;
    }

    @Override
    public String toString() {
        return "UPResponse{" +
                "head=" + head +
                ", body=" + body +
                '}';
    }
}
