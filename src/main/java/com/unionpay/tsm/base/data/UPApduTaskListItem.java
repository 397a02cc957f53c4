/*
 * Describes one APDU task as a serializable bean with public fields, each paired with a plain
 * getter and setter that read or assign it with no checks. The class has no Gson annotations, so
 * any JSON mapping would use the field names themselves as keys.
 */
package com.unionpay.tsm.base.data;

import java.io.Serializable;

public class UPApduTaskListItem implements Serializable {

    public static final long serialVersionUID = -2747382034237918269L;

    //是否对下一个任务阻断的标识
    public boolean blocked;

    //本次APDU任务的描述，用于通知受理方当前的任务，类型字符串，主要用户UI的关键信息展示
    public String desc;

    //函数调用标识
    public String functionCallIdentifier;

    //任务编号
    public String id;

    //APDU执行进度百分比
    public int percent;

    /**
     * Held as an opaque string; nothing here reads or interprets it.
     */
    public String rcMode;

    //是否远程执行APDU
    public boolean remote;

    //服务ID
    public String serviceId;

    /**
     * The boolean getters use the get prefix rather than is, so tools that expect isBlocked or
     * isRemote will not find them as properties.
     */
    public boolean getBlocked() {
        return this.blocked;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getFunctionCallIdentifier() {
        return this.functionCallIdentifier;
    }

    public String getId() {
        return this.id;
    }

    public int getPercent() {
        return this.percent;
    }

    public String getRcMode() {
        return this.rcMode;
    }

    public boolean getRemote() {
        return this.remote;
    }

    public String getServiceId() {
        return this.serviceId;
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

    /**
     * The percent is stored exactly as given; no clamping to a 0 to 100 range happens here.
     */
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

}
