/*
 * Wraps one operation's outcome: a success flag, a result bundle and the callback holder that
 * carries the request key.
 */
package com.unionpay.mobile.android.engine;

import android.os.Bundle;

import com.unionpay.mobile.android.model.PayInfo;

public class EngineResult {
    public boolean success;
    public Bundle bundle;
    public CallbackHolder holder;

    public EngineResult(boolean success, CallbackHolder holder, Bundle bundle) {
        this.success = success;
        this.bundle = bundle;
        this.holder = holder;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public CallbackHolder getHolder() {
        return holder;
    }

    /**
     * Returns null when no holder was given, so callers need not check the holder first.
     */
    public PayInfo getRequestKey() {
        if (holder != null) {
            return holder.requestKey;
        }
        return null;
    }

    public boolean isSuccess() {
        return success;
    }
}
