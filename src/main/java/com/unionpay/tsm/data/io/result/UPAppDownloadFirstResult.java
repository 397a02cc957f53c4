/*
 * Response body for the first step of an app download, holding an array of APDU task items next to
 * the inherited code and message. The array is public and read through getApduTasks, and no setter
 * is declared.
 */
package com.unionpay.tsm.data.io.result;

import com.unionpay.tsm.data.UPApduTaskListItem;
import com.unionpay.tsm.data.io.UPResponseBody;

import java.io.Serializable;
import java.util.Arrays;

public class UPAppDownloadFirstResult extends UPResponseBody implements Serializable {

    public static final long serialVersionUID = 3542611006869768345L;

    public UPApduTaskListItem[] apduTasks;

    public UPAppDownloadFirstResult(String resultCode, String resultMsg) {
        super(resultCode, resultMsg);
    }

    public UPApduTaskListItem[] getApduTasks() {
        return apduTasks;
    }

    @Override
    public String toString() {
        // Prints only the task array.
        return "UPAppDownloadFirstResult{" +
            "apduTasks=" + Arrays.toString(apduTasks) +
            '}';
    }
}
