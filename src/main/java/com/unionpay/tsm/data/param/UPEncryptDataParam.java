/*
 * Adds a list of strings to UPBaseParam. The getter and setter hand over the same list object, not
 * a copy.
 */
package com.unionpay.tsm.data.param;

import java.util.List;

/**
 * The data items a caller asks to have encrypted.
 */
public class UPEncryptDataParam extends UPBaseParam {
    public List<String> mData;

    public List<String> getData() {
        return mData;
    }

    public void setData(List<String> data) {
        this.mData = data;
    }
}
