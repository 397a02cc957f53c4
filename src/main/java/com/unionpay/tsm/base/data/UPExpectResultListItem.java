/*
 * Wraps a single array of expected result strings as a serializable bean.
 */
package com.unionpay.tsm.base.data;

import java.io.Serializable;

public class UPExpectResultListItem implements Serializable {

    public static final long serialVersionUID = 3189494318229964535L;

    public String[] expectResult;

    public String[] getExpectResult() {
        return this.expectResult;
    }

    /**
     * Stores the caller's array reference, not a copy.
     */
    public void setExpectResult(String[] expectResult) {
        this.expectResult = expectResult;
    }

}
