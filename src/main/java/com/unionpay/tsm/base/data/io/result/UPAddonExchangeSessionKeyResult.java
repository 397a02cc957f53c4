/*
 * Reply body carrying a sessionKey string alongside the inherited status; the key is reachable
 * only through the public field or its getter and is null unless written directly.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonExchangeSessionKeyResult extends UPResponseBody
    implements
        Serializable
{

    public UPAddonExchangeSessionKeyResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public java.lang.String getSessionKey()
    {
        return sessionKey;
    }

    public static final long serialVersionUID = -736160146478549187L;
    public java.lang.String sessionKey;
}
