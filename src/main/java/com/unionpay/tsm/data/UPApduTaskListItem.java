/*
 * Holds the eight fields of one task-list item as a mutable, serializable bean. Every field is
 * public and also has a getter and setter that read or write it directly, with no checks and no
 * defaults beyond Java's own (false, 0, null). toString prints all fields for logging.
 */
package com.unionpay.tsm.data;

import java.io.Serializable;

public class UPApduTaskListItem implements Serializable {

    /**
     * Fixed so instances serialized by one build still deserialize in another. Changing it, or
     * changing fields incompatibly, makes Java serialization reject older streams with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -2747382034237918269L;

    public boolean blocked;
    public String desc;
    public String functionCallIdentifier;
    public String id;
    public int percent;
    public boolean remote;
    public String rcMode;
    public String serviceId;

    public boolean getBlocked() {
        return blocked;
    }

    public String getDesc() {
        return desc;
    }

    public String getFunctionCallIdentifier() {
        return functionCallIdentifier;
    }

    public String getId() {
        return id;
    }

    public int getPercent() {
        return percent;
    }

    public String getRcMode() {
        return rcMode;
    }

    public boolean getRemote() {
        return remote;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFunctionCallIdentifier(String functionCallIdentifier) {
        this.functionCallIdentifier = functionCallIdentifier;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setRcMode(String rcMode) {
        this.rcMode = rcMode;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declaration, with rcMode last. A null
        // string prints inside the quotes, so an unset desc shows as desc='null'.
        return "UPApduTaskListItem{" +
                "blocked=" + blocked +
                ", desc='" + desc + '\'' +
                ", functionCallIdentifier='" + functionCallIdentifier + '\'' +
                ", id='" + id + '\'' +
                ", percent=" + percent +
                ", remote=" + remote +
                ", serviceId='" + serviceId + '\'' +
                ", rcMode='" + rcMode + '\'' +
                '}';
    }
}
