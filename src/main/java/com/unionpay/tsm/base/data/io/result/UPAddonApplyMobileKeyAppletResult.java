/*
 * Reply body that adds an appAid string and an array of UPApduTaskListItem to the inherited
 * status; with getters only, both fields stay null unless written directly, as field-based
 * deserialization does.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.UPApduTaskListItem;
import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonApplyMobileKeyAppletResult extends UPResponseBody
    implements
        Serializable
{

    public UPAddonApplyMobileKeyAppletResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public UPApduTaskListItem[] getApduTasks()
    {
        return apduTasks;
    }

    public java.lang.String getAppAid()
    {
        return appAid;
    }

    public static final long serialVersionUID = 9221559524240823298L;
    public java.lang.String appAid;
    public UPApduTaskListItem apduTasks[];
}
