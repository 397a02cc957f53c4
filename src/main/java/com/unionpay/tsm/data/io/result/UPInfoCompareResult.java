/*
 * Response body for an information comparison: alongside the inherited code and message it returns
 * APDU tasks, a chip id, an unsupportedPage string and a resource list. The resource list and seId
 * have setters, while apduTasks and unsupportedPage have only getters and are assigned through
 * their public fields.
 */
package com.unionpay.tsm.data.io.result;

import com.unionpay.tsm.data.UPApduTaskListItem;
import com.unionpay.tsm.data.UPResourceListItem;
import com.unionpay.tsm.data.io.UPResponseBody;

import java.io.Serializable;
import java.util.Arrays;

public class UPInfoCompareResult extends UPResponseBody implements Serializable {
    public static final long serialVersionUID = -2101041140686823123L;

    public UPApduTaskListItem[] apduTasks; //APDU

    public String seId; //安全芯片号

    /**
     * A plain string with no setter; it stays null until assigned directly.
     */
    public String unsupportedPage;

    public UPResourceListItem[] resourceList;

    public UPInfoCompareResult(String resultCode, String resultMsg) {
        super(resultCode, resultMsg);
    }

    public UPApduTaskListItem[] getApduTasks() {
        return apduTasks;
    }

    public UPResourceListItem[] getResourceList() {
        return resourceList;
    }

    public String getSeId() {
        return seId;
    }

    public String getUnsupportedPage() {
        return unsupportedPage;
    }

    public void setResourceList(UPResourceListItem[] resourceList) {
        this.resourceList = resourceList;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    @Override
    public String toString() {
        // The inherited code and message are not part of this text, and both arrays print as null
        // when unset.
        return "UPInfoCompareResult{" +
            "apduTasks=" + Arrays.toString(apduTasks) +
            ", seId='" + seId + '\'' +
            ", unsupportedPage='" + unsupportedPage + '\'' +
            ", resourceList=" + Arrays.toString(resourceList) +
            '}';
    }
}
