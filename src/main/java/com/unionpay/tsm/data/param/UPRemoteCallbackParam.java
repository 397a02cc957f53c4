/*
 * Captures the fields reported back from a remote call: SE and task identifiers, the agent's
 * response code and message, a service ID, a function-call identifier and two pairs of source and
 * destination transaction serials and times. Each field is a public string with a plain getter and
 * setter, so either path reads and writes the same value. It does not extend UPBaseParam, so extra
 * data cannot be attached through a bundle.
 */
package com.unionpay.tsm.data.param;

public class UPRemoteCallbackParam {
    public String seID;
    public String taskID;
    /**
     * Kept as a string exactly as set; nothing here parses it or pairs it with agentRspMsg.
     */
    public String agentRspCode;
    public String agentRspMsg;
    public String serviceID;
    /**
     * Stored as given and not checked against taskID or serviceID.
     */
    public String functionCallIdentifier;
    /**
     * 交易序列号1
     */
    public String transNoSrc;
    /**
     * 交易序列号2
     */
    public String transNoDest;
    /**
     * 交易时间1
     */
    public String transTimeSrc;
    /**
     * 交易时间2
     */
    public String transTimeDest;

    public String getSeID() {
        return seID;
    }

    public void setSeID(String seID) {
        this.seID = seID;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getAgentRspCode() {
        return agentRspCode;
    }

    public void setAgentRspCode(String agentRspCode) {
        this.agentRspCode = agentRspCode;
    }

    public String getAgentRspMsg() {
        return agentRspMsg;
    }

    public void setAgentRspMsg(String agentRspMsg) {
        this.agentRspMsg = agentRspMsg;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getFunctionCallIdentifier() {
        return functionCallIdentifier;
    }

    public void setFunctionCallIdentifier(String functionCallIdentifier) {
        this.functionCallIdentifier = functionCallIdentifier;
    }

    public String getTransNoSrc() {
        return transNoSrc;
    }

    public void setTransNoSrc(String transNoSrc) {
        this.transNoSrc = transNoSrc;
    }

    public String getTransNoDest() {
        return transNoDest;
    }

    public void setTransNoDest(String transNoDest) {
        this.transNoDest = transNoDest;
    }

    public String getTransTimeSrc() {
        return transTimeSrc;
    }

    public void setTransTimeSrc(String transTimeSrc) {
        this.transTimeSrc = transTimeSrc;
    }

    public String getTransTimeDest() {
        return transTimeDest;
    }

    public void setTransTimeDest(String transTimeDest) {
        this.transTimeDest = transTimeDest;
    }

    @Override
    public String toString() {
        // Prints every field, but lists each Dest value before its Src counterpart, so log lines
        // read transNoDest, transNoSrc, transTimeDest, transTimeSrc in that order; unset fields
        // print as 'null'.
        return "UPRemoteCallbackParam{" +
                "seID='" + seID + '\'' +
                ", taskID='" + taskID + '\'' +
                ", agentRspCode='" + agentRspCode + '\'' +
                ", agentRspMsg='" + agentRspMsg + '\'' +
                ", serviceID='" + serviceID + '\'' +
                ", functionCallIdentifier='" + functionCallIdentifier + '\'' +
                ", transNoDest='" + transNoDest + '\'' +
                ", transNoSrc='" + transNoSrc + '\'' +
                ", transTimeDest='" + transTimeDest + '\'' +
                ", transTimeSrc='" + transTimeSrc + '\'' +
                '}';
    }
}
