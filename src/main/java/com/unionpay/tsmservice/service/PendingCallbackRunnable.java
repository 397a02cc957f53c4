/*
 * Delivers a stored result to the caller callback registered under key in the owning TsmManager,
 * as a Runnable that can be posted for later execution.
 */
package com.unionpay.tsmservice.service;

import android.os.Bundle;

import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.utils.UPLog;

public class PendingCallbackRunnable implements Runnable {
    public final TsmManager owner;
    public final String key;
    public final Bundle result;
    
    public PendingCallbackRunnable(TsmManager ownerRef, String keyRef, Bundle resultRef) {
        owner = ownerRef;
        key = keyRef;
        result = resultRef;
    }
    
    @Override
    public void run() {
        ITsmCallback mCallerCallback = owner.callbackRegistry.get(key);
        if (mCallerCallback != null) {
            // The entry is removed before the callback is invoked, so a second runnable for the
            // same key finds nothing and only logs.
            owner.callbackRegistry.remove(key);
            owner.invokeCallback(mCallerCallback, result);
        } else {
            UPLog.d("callerCallback is null");
        }
    }
}
