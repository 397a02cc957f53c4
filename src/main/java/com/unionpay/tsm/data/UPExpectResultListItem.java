/*
 * Wraps a String array in a serializable bean. The setter stores the caller's array reference and
 * the getter returns that same reference, so changes a caller makes to the array show through.
 */
package com.unionpay.tsm.data;

import java.io.Serializable;
import java.util.Arrays;

public class UPExpectResultListItem implements Serializable {

    public static final long serialVersionUID = 3189494318229964535L;

    public String[] expectResult;

    public String[] getExpectResult() {
        return expectResult;
    }

    public void setExpectResult(String[] expectResult) {
        this.expectResult = expectResult;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the elements, as in [a, b], and prints null for a null array.
        return "UPExpectResultListItem{" +
                "expectResult=" + Arrays.toString(expectResult) +
                '}';
    }
}
