/*
 * Reply body that adds only an array of UPApduTaskListItem to the inherited status; the array has
 * no setter, so it stays null until the field is written directly, and getApduTasks returns that
 * same array reference.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.UPApduTaskListItem;
import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonDeleteMobileKeyAppletResult extends UPResponseBody
    implements
        Serializable
{

    public UPAddonDeleteMobileKeyAppletResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public UPApduTaskListItem[] getApduTasks()
    {
        return apduTasks;
    }

    public static final long serialVersionUID = -8603096051098547469L;
    public UPApduTaskListItem apduTasks[];
}
