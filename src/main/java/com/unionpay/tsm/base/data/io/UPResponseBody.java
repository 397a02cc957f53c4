/*
 * Base for every reply body: holds one UPTsmStatus built from the constructor arguments and
 * classifies it by exact string comparison of its code.
 */
package com.unionpay.tsm.base.data.io;

import java.io.Serializable;

public class UPResponseBody implements Serializable {

    public UPResponseBody(String statusCode, String statusDescription) {
        status = new UPTsmStatus(statusCode, statusDescription);
    }

    public UPTsmStatus getStatus() {
        return status;
    }

    /**
     * Each check compares against a different code, so at most one is true; for example code
     * "0090" gives isTaskSuccess true while isSuccess and isContinue stay false.
     */
    public boolean isContinue() {
        // status is a public field and can be set to null after construction, so each check guards
        // it and reports false.
        if (status != null) {
            return "0099".equals(status.getStatusCode());
        } else {
            return false;
        }
    }

    public boolean isSuccess() {
        if (status != null) {
            return "0000".equals(status.getStatusCode());
        } else {
            return false;
        }
    }

    public boolean isTaskSuccess() {
        if (status != null) {
            return "0090".equals(status.getStatusCode());
        } else {
            return false;
        }
    }

    public static final long serialVersionUID = -5924608897513416051L;
    public UPTsmStatus status;
}
