// Stand-in for the TEE vendor's (Hengbao) logging helper used by the TA bridge: writes the line to Logcat.
package com.hengbao.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
