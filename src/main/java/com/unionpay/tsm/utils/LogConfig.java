/*
 * Holds static logging switches and log and crash directories under external storage, computed
 * once when the class loads.
 */
package com.unionpay.tsm.utils;

import android.os.Environment;

public class LogConfig {

    public static boolean enabled;

    public static final String logDir;

    public static boolean fileLogEnabled;

    public static boolean consoleLogEnabled;

    public static final String crashDir;

    static {
        String externalDir = Environment.getExternalStorageDirectory() + "/";
        logDir = externalDir + "UPTSM/data/log/";
        // Example layout: <external storage>/UPTSM/data/log/crash/.
        crashDir = logDir + "crash/";
    }
}
