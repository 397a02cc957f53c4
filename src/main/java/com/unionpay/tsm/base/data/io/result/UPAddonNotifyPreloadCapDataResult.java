/*
 * Reply body adding an appAid string and an array of UPApduTaskListItem to the inherited status;
 * both are public fields with getters only, so they stay null unless written directly, and
 * getApduTasks hands back the stored array itself.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.UPApduTaskListItem;
import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonNotifyPreloadCapDataResult extends UPResponseBody
    implements
        Serializable
{

    public UPAddonNotifyPreloadCapDataResult(java.lang.String statusCode, java.lang.String statusDescription)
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

    public static final long serialVersionUID = 1032074805048914543L;
    public java.lang.String appAid;
    public UPApduTaskListItem apduTasks[];
}
