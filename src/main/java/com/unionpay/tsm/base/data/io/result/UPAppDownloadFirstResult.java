/*
 * Reply body adding only an array of UPApduTaskListItem to the inherited status; with no setter,
 * the array is null until the public field is written, and the getter returns it by reference.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.UPApduTaskListItem;
import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAppDownloadFirstResult extends UPResponseBody
    implements
        Serializable
{

    public UPAppDownloadFirstResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public UPApduTaskListItem[] getApduTasks()
    {
        return apduTasks;
    }

    public static final long serialVersionUID = 3542611006869768345L;
    public UPApduTaskListItem apduTasks[];
}
