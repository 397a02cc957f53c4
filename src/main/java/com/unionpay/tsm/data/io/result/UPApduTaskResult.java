/*
 * Response body for one APDU task step: next to the inherited code and message it carries the APDU
 * command strings, a list of expected results and an integer progress value. Each field has a
 * getter and a setter.
 */
package com.unionpay.tsm.data.io.result;

import com.unionpay.tsm.data.UPExpectResultListItem;
import com.unionpay.tsm.data.io.UPResponseBody;

import java.io.Serializable;
import java.util.Arrays;

public class UPApduTaskResult extends UPResponseBody implements Serializable {
    public static final long serialVersionUID = 2215971952542915883L;

    public String[] apdu; //apdu指令

    public UPExpectResultListItem[] expectResultList;

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int progress;

    public UPApduTaskResult(String resultCode, String resultMsg) {
        super(resultCode, resultMsg);
    }

    public String[] getApdu() {
        return apdu;
    }

    public UPExpectResultListItem[] getExpectResultList() {
        return expectResultList;
    }

    public int getProgress() {
        return progress;
    }

    public void setApdu(String[] apdu) {
        this.apdu = apdu;
    }

    public void setExpectResultList(
            UPExpectResultListItem[] expectResultList) {
        this.expectResultList = expectResultList;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        // Both arrays go through Arrays.toString, which prints null for an unset array instead of
        // throwing.
        return "UPApduTaskResult{" +
            "apdu=" + Arrays.toString(apdu) +
            ", expectResultList=" + Arrays.toString(expectResultList) +
            ", progress=" + progress +
            '}';
    }
}
