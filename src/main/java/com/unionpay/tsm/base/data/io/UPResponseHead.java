/*
 * Holds a reply's header as seven public strings with getters and no setters, so values arrive
 * only by writing the fields directly, as field-based deserialization does. The empty constructor
 * leaves every field null.
 */
package com.unionpay.tsm.base.data.io;

import java.io.Serializable;

public class UPResponseHead implements Serializable {

    public java.lang.String getInterfaceVersion()
    {
        return interfaceVersion;
    }

    public java.lang.String getTransChannelType()
    {
        return transChannelType;
    }

    public java.lang.String getTransNoDestination()
    {
        return transNoDestination;
    }

    public java.lang.String getTransNoSource()
    {
        return transNoSource;
    }

    public java.lang.String getTransTimeDestination()
    {
        return transTimeDestination;
    }

    public java.lang.String getTransTimeSource()
    {
        return transTimeSource;
    }

    public java.lang.String getTransType()
    {
        return transType;
    }

    /**
     * Fixed so instances serialized earlier still deserialize after compatible changes to the
     * class.
     */
    public static final long serialVersionUID = 4311626642135514443L;
    public java.lang.String interfaceVersion;
    public java.lang.String transChannelType;
    public java.lang.String transNoDestination;
    public java.lang.String transNoSource;
    public java.lang.String transTimeDestination;
    public java.lang.String transTimeSource;
    public java.lang.String transType;

    public UPResponseHead()
    {
    }
}
