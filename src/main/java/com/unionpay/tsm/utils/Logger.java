/*
 * Thin wrapper over android.util.Log that drops every message while LogConfig.enabled is false.
 * The fixed-level helpers use the tag "UPTSM", and the WithTag variants take the caller's tag.
 */
package com.unionpay.tsm.utils;

import android.util.Log;

public class Logger {
    public static final void debug(String str) {
        println(3, "UPTSM", str, (Throwable) null);
    }

    public static final void error(String str) {
        println(6, "UPTSM", str, (Throwable) null);
    }

    public static final void info(String str) {
        println(4, "UPTSM", str, (Throwable) null);
    }

    public static final void warn(String str) {
        println(5, "UPTSM", str, (Throwable) null);
    }

    /**
     * The level numbers match android.util.Log's constants: 2 verbose, 3 debug, 4 info, 5 warn, 6
     * error. Any other value logs nothing, and the Throwable, null included, is passed straight to
     * Log.
     */
    public static final void println(int i, String str, String str2, Throwable th) {
        // Read on every call, so changing the flag affects the next message.
        if (LogConfig.enabled) {
            if (i == 2) {
                Log.v(str, str2, th);
            } else if (i == 3) {
                Log.d(str, str2, th);
            } else if (i == 4) {
                Log.i(str, str2, th);
            } else if (i == 5) {
                Log.w(str, str2, th);
            } else if (i == 6) {
                Log.e(str, str2, th);
            }
        }
    }

    public static final void debugWithTag(String str, String str2) {
        println(3, str, str2, (Throwable) null);
    }

    public static final void errorWithTag(String str, String str2, Throwable th) {
        println(6, str, str2, th);
    }

    public static final void errorWithTag(String str, String str2) {
        println(6, str, str2, (Throwable) null);
    }
}
