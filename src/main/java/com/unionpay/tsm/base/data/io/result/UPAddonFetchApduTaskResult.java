/*
 * Reply body carrying an array of UPApduTaskListItem next to the inherited status; setApduTasks
 * stores the caller's array reference, so later changes to that array show through getApduTasks.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.UPApduTaskListItem;
import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonFetchApduTaskResult extends UPResponseBody
    implements
        Serializable
{

    public UPAddonFetchApduTaskResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public UPApduTaskListItem[] getApduTasks()
    {
        return apduTasks;
    }

    public void setApduTasks(UPApduTaskListItem tasks[])
    {
        apduTasks = tasks;
    }

    public UPApduTaskListItem apduTasks[];
}
