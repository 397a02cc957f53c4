/*
 * The static flag is set only after loadLibrary returns, so a load that throws is tried again on
 * the next call.
 */
package com.unionpay.mobile.android.pboctransaction.sdapdu;

import android.content.Context;

/**
 * Loads the native library of the SD-card secure element reader (NativeSDWriter) once.
 */
public final class SDInitializer {
    private static boolean loaded;

    public static synchronized void initialize(Context context) {
        if (!loaded) {
            System.loadLibrary("uppaysd");
            loaded = true;
        }
    }
}
