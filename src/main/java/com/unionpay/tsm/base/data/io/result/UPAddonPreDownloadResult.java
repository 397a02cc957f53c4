/*
 * Reply body adding an array of UPApduTaskListItem and an seId string to the inherited status;
 * neither has a setter, so both remain null until the public fields are written, as
 * deserialization does.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.UPApduTaskListItem;
import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonPreDownloadResult extends UPResponseBody
    implements
        Serializable
{

    public UPAddonPreDownloadResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public UPApduTaskListItem[] getApduTasks()
    {
        return apduTasks;
    }

    public java.lang.String getSeId()
    {
        return seId;
    }

    public static final long serialVersionUID = 6338188369688881364L;
    public UPApduTaskListItem apduTasks[];
    public java.lang.String seId;
}
