/*
 * Reply carrying an appeal URL on top of UPSCAPBaseResponse, with a plain getter and setter.
 */
package com.unionpay.tsm.data.io.result;

import com.unionpay.tsm.data.io.UPSCAPBaseResponse;

/**
 * Declares serialVersionUID without implementing Serializable itself, so the field has effect only
 * if UPSCAPBaseResponse is serializable.
 */
public class UPSCAGetAppealUrlResult extends UPSCAPBaseResponse {
    public static final long serialVersionUID = 1167034736187522132L;
    public String appealUrl;

    public String getAppealUrl() {
        return appealUrl;
    }

    public void setAppealUrl(String appealUrl) {
        this.appealUrl = appealUrl;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UPSCAGetAppealURLResult{");
        sb.append("appealUrl='").append(appealUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
