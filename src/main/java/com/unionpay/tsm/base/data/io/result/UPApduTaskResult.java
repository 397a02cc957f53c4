/*
 * Reply body carrying an array of APDU strings, an array of UPExpectResultListItem and an int
 * progress next to the inherited status, each with a getter and a setter. The setters store the
 * passed array references rather than copies, so the caller and this object share the same arrays.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.UPExpectResultListItem;
import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPApduTaskResult extends UPResponseBody
    implements
        Serializable
{

    public UPApduTaskResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public java.lang.String[] getApdu()
    {
        return apdu;
    }

    public UPExpectResultListItem[] getExpectResultList()
    {
        return expectResultList;
    }

    public int getProgress()
    {
        return progress;
    }

    public void setApdu(java.lang.String apdus[])
    {
        apdu = apdus;
    }

    public void setExpectResultList(UPExpectResultListItem expectResults[])
    {
        expectResultList = expectResults;
    }

    public void setProgress(int value)
    {
        progress = value;
    }

    public static final long serialVersionUID = 2215971952542915883L;
    public java.lang.String apdu[];
    public UPExpectResultListItem expectResultList[];
    /**
     * Primitive int, so it reads 0 until set and is never null.
     */
    public int progress;
}
