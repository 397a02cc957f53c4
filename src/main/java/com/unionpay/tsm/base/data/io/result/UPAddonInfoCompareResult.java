/*
 * Reply body with four extra public fields beside the inherited status; only resourceList and seId
 * have setters, so apduTasks and unsupportedPage are filled only by writing the fields directly,
 * and each stays null until then.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.UPApduTaskListItem;
import com.unionpay.tsm.base.data.UPResourceListItem;
import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonInfoCompareResult extends UPResponseBody
    implements
        Serializable
{

    public UPAddonInfoCompareResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public UPApduTaskListItem[] getApduTasks()
    {
        return apduTasks;
    }

    public UPResourceListItem[] getResourceList()
    {
        return resourceList;
    }

    public java.lang.String getSeId()
    {
        return seId;
    }

    public java.lang.String getUnsupportedPage()
    {
        return unsupportedPage;
    }

    /**
     * Stores the given array reference itself; passing null clears the list, and getResourceList
     * then returns null.
     */
    public void setResourceList(UPResourceListItem resources[])
    {
        resourceList = resources;
    }

    public void setSeId(java.lang.String id)
    {
        seId = id;
    }

    public static final long serialVersionUID = -2101041140686823123L;
    public UPApduTaskListItem apduTasks[];
    public UPResourceListItem resourceList[];
    public java.lang.String seId;
    public java.lang.String unsupportedPage;
}
