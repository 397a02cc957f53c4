/*
 * Base parameter type that carries free-form string extras in an Android Bundle created with each
 * instance.
 */
package com.unionpay.tsm.data.param;

import android.os.Bundle;

public class UPBaseParam {
    public Bundle mReserve = new Bundle();

    public void addExtraData(String key, String data) {
        mReserve.putString(key, data);
    }

    /**
     * Returns defaultData when the key is missing or maps to null.
     */
    public String getExtraDataOrDefault(String key, String defaultData) {
        return mReserve.getString(key, defaultData);
    }

    @Override
    public String toString() {
        return "UPBaseParam{" +
                "mReserve=" + mReserve +
                '}';
    }
}
