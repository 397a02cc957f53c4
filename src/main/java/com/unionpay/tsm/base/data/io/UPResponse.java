/*
 * Wraps one server reply as a head of transaction metadata plus a typed body, and answers status
 * queries by delegating to the body. A null body makes getStatus return null and isContinue,
 * isSuccess and isTaskSuccess return false, so callers can test a reply before its body is set.
 */
package com.unionpay.tsm.base.data.io;

import java.io.Serializable;

public class UPResponse<T extends UPResponseBody> implements Serializable
{

    public UPResponse()
    {
    }

    public T getBody()
    {
        return body;
    }

    public UPResponseHead getHead()
    {
        return head;
    }

    public UPTsmStatus getStatus()
    {
        if(body != null)
            return body.getStatus();
        else
            return null;
    }

    public boolean isContinue()
    {
        if(body != null)
            return body.isContinue();
        else
            return false;
    }

    public boolean isSuccess()
    {
        if(body != null)
            return body.isSuccess();
        else
            return false;
    }

    public boolean isTaskSuccess()
    {
        if(body != null)
            return body.isTaskSuccess();
        else
            return false;
    }

    public void setBody(UPResponseBody responseBody)
    {
        body = (T)responseBody;
    }

    public static final long serialVersionUID = -2276459565480135680L;
    public UPResponseHead head;
    public T body;
}
