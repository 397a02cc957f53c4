/*
 * Carries one status and answers whether its code means success, task success or continue. The
 * constructor always builds a fresh status from the given code and description.
 */
package com.unionpay.tsm.data.io;

import java.io.Serializable;

public class UPResponseBody implements Serializable {

    public static final long serialVersionUID = -5924608897513416051L;

    public UPTsmStatus status;

    public UPResponseBody(String statusCode, String statusDescription) {
        this.status = new UPTsmStatus(statusCode, statusDescription);
    }

    public UPTsmStatus getStatus() {
        return status;
    }

    /**
     * The three predicates compare the same code against different constants ("0099", "0000",
     * "0090"), so at most one of them is true. A null status or a null code makes all three false.
     */
    public boolean isContinue() {
        return status != null && UPTsmStatus.CONTINUE.equals(status.getStatusCode());
    }

    public boolean isSuccess() {
        return status != null && UPTsmStatus.SUCCESS.equals(status.getStatusCode());
    }

    public boolean isTaskSuccess() {
        return status != null && UPTsmStatus.SUCCESS_TASK.equals(status.getStatusCode());
    }

    @Override
    public String toString() {
        return "UPResponseBody{" +
                "status=" + status +
                '}';
    }
}
