/*
 * Keeps one TeeKeyService per process, created lazily from the application context under the class
 * lock, plus a public static map of TA update flags.
 */
package com.unionpay.ta.mobilekey;

import android.content.Context;

import com.unionpay.TEEKey.TeeKeyService;

import java.util.Map;

/**
 * The process-wide TEE key service and which TAs updateTa has brought up to date (taId to true).
 */
public final class TaRegistry {
    public static Map<String, Boolean> taUpdated;
    private static TeeKeyService teeService;

    private TaRegistry() {
    }

    public static synchronized TeeKeyService getTeeService(Context context) {
        // A null context before the first creation returns null. Once the service exists, every
        // caller gets the same one.
        if (teeService == null && context != null) {
            teeService = new TeeKeyService(context.getApplicationContext());
        }
        return teeService;
    }
}
