package com.unionpay.tsm.utils;

import android.os.Environment;

public class LogConfig {

    /**
     * Defaults to false until set.
     */
    public static boolean enabled;

    /**
     * Fixed at class load under external storage; ends with a slash.
     */
    public static final String logDir;

    static {
        String externalDir = Environment.getExternalStorageDirectory() + "/";
        logDir = externalDir + "UPTSM/data/log/";
        String crashDir = logDir + "crash/";
    }
}
