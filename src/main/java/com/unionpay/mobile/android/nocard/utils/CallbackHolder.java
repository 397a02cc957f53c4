/*
 * Process-wide slot for one callback. Each setCallback replaces the previous one, and reads and
 * writes are synchronized on the class, so a reader sees the latest value.
 */
package com.unionpay.mobile.android.nocard.utils;

import com.unionpay.mobile.android.callback.UPAndroidCallback;

/**
 * The partner's callback of the payment started through UPPayAssistHFT, kept for the plug-in's screens.
 */
public final class CallbackHolder {
    private static UPAndroidCallback callback;

    public static synchronized void setCallback(UPAndroidCallback cb) {
        callback = cb;
    }

    public static synchronized UPAndroidCallback getCallback() {
        return callback;
    }
}
