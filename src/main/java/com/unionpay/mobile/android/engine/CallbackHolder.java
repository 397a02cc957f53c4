/*
 * Pairs a request key, given at construction, with a result listener that stays null until
 * assigned.
 */
package com.unionpay.mobile.android.engine;

import com.unionpay.mobile.android.interfc.ResultListener2;
import com.unionpay.mobile.android.model.PayInfo;

public class CallbackHolder {
    public ResultListener2 callback;
    public PayInfo requestKey;

    public CallbackHolder(PayInfo requestKey) {
        this.requestKey = requestKey;
    }

    public ResultListener2 getCallback() {
        return callback;
    }
}
