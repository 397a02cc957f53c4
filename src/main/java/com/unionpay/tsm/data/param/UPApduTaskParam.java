/*
 * Bundles a task identifier, an ordered array of APDU strings and two pairs of source and
 * destination transaction serials and times for an APDU task. Every field is public and mirrored
 * by a getter and setter, and extra key/value data can ride along in the inherited UPBaseParam
 * bundle.
 */
package com.unionpay.tsm.data.param;

import java.util.Arrays;

public class UPApduTaskParam extends UPBaseParam {
    public String taskId;
    /**
     * setApdu stores the caller's array reference and getApdu returns that same reference, so
     * changes made to the array after setting show through this object.
     */
    public String[] apdu;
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

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String[] getApdu() {
        return apdu;
    }

    public void setApdu(String[] apdu) {
        this.apdu = apdu;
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
        // Arrays.toString prints the commands in order, or null when no array was set; the
        // inherited bundle is not printed.
        return "UPApduTaskParam{" +
                "apdu=" + Arrays.toString(apdu) +
                ", taskId='" + taskId + '\'' +
                ", transNoSrc='" + transNoSrc + '\'' +
                ", transNoDest='" + transNoDest + '\'' +
                ", transTimeSrc='" + transTimeSrc + '\'' +
                ", transTimeDest='" + transTimeDest + '\'' +
                '}';
    }
}
