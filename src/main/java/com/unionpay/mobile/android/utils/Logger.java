/*
 * Sends plug-in log lines to the Android log at debug, info, verbose or warning level under the
 * caller's tag; log and trace both write at verbose.
 */
package com.unionpay.mobile.android.utils;

import android.util.Log;

/**
 * Log output of the payment plug-in; every line goes to the Android log under the given tag.
 */
public final class Logger {

    public static void debug(String tag, String msg) {
        // String.valueOf makes a null message log as "null" rather than passing null to the
        // Android log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
