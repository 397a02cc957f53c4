/*
 * Holds seven string fields of a response header and exposes them through getters only. With no
 * constructor or setters, values are set by assigning the public fields or through Java
 * deserialization. toString prints every field quoted, so a missing value appears as 'null'.
 */
package com.unionpay.tsm.data.io;

import java.io.Serializable;

public class UPResponseHead implements Serializable {

    /**
     * Fixed serialization id. Changing it makes previously serialized heads fail to deserialize
     * with InvalidClassException.
     */
    public static final long serialVersionUID = 4311626642135514443L;

    public String interfaceVersion;
    public String transChannelType;
    public String transNoDestination;
    public String transNoSource;
    public String transTimeDestination;
    public String transTimeSource;
    public String transType;

    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    public String getTransChannelType() {
        return transChannelType;
    }

    public String getTransNoDestination() {
        return transNoDestination;
    }

    public String getTransNoSource() {
        return transNoSource;
    }

    public String getTransTimeDestination() {
        return transTimeDestination;
    }

    public String getTransTimeSource() {
        return transTimeSource;
    }

    public String getTransType() {
        return transType;
    }

    @Override
    public String toString() {
        return "UPResponseHead{" +
                "interfaceVersion='" + interfaceVersion + '\'' +
                ", transChannelType='" + transChannelType + '\'' +
                ", transNoDestination='" + transNoDestination + '\'' +
                ", transNoSource='" + transNoSource + '\'' +
                ", transTimeDestination='" + transTimeDestination + '\'' +
                ", transTimeSource='" + transTimeSource + '\'' +
                ", transType='" + transType + '\'' +
                '}';
    }
}
