/*
 * Wraps the Logger library with a global on/off switch and a minimum level. setUpLogger must run
 * first. It stores the switch, the level and the debug flag. When logging is on, it registers a
 * console adapter, adds a CSV file adapter if asked, and marks setup complete. The level methods
 * and json/xml route through doLog, which drops messages before setup, while logging is off, or
 * when they fall below the level. Error calls go straight to Logger instead.
 */
package com.unionpay.base.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 日志记录类
 */
public class UPMobileKeyLog {
    public static final String TAG = "UPMobileService";
    public static final int JSON = 0;
    public static final int XML = 1;
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    /**
     * The default minimum level; at VERBOSE the level check filters nothing.
     */
    public static int sLevel = VERBOSE;
    // 日志是否已完成初始化
    public static boolean sIsSetup = false;
    // 是否开启日志
    public static boolean sLogOn = true;
    // 调试模式下不按日志级别过滤
    public static boolean sIsDebugMode = false;

    /**
     * @param path   日志文件路径
     * @param saveSw 保存到日志文件与否
     */
    public static void setUpLogger(boolean logOn, int logLevel, String path, boolean isDebugMode, boolean saveSw) {
        sLogOn = logOn;
        sLevel = logLevel;
        sIsDebugMode = isDebugMode;

        if (!logOn) {
            // With logging off, no adapters are added, and doLog drops every message because of
            // sLogOn.
            return;
        }

        // Console entries show thread info and four stack frames, tagged with TAG.
        PrettyFormatStrategy formatStrategy =
                PrettyFormatStrategy.newBuilder().showThreadInfo(true).methodCount(4).tag(TAG).build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));

        if (saveSw) {
            CsvFormatStrategy formatStrategyFile =
                    CsvFormatStrategy.newBuilder().tag(TAG).folder(path).build();

            // The file adapter writes CSV-formatted entries into the given folder.
            Logger.addLogAdapter(new DiskLogAdapter(formatStrategyFile));
        }

        sIsSetup = true;
    }

    public static void d(String message, Object... args) {
        UPMobileKeyLog.doLog(DEBUG, message, args);
    }

    public static void e(String message, Object... args) {
        // Passes a null throwable, so the message is logged without an exception.
        e(null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        // Errors skip doLog's checks, so sLogOn, setup state and sLevel do not filter them.
        Logger.e(throwable, message, args);
    }

    public static void i(String message, Object... args) {
        UPMobileKeyLog.doLog(INFO, message, args);
    }

    public static void v(String message, Object... args) {
        UPMobileKeyLog.doLog(VERBOSE, message, args);
    }

    public static void w(String message, Object... args) {
        UPMobileKeyLog.doLog(WARN, message, args);
    }

    public static void json(String jsonVal) {
        UPMobileKeyLog.doLog(JSON, jsonVal);
    }

    public static void xml(String xml) {
        UPMobileKeyLog.doLog(XML, xml);
    }

    public static void doLog(int type, String message, Object... args) {
        if (!sLogOn || !sIsSetup) {
            return;
        }

        // Filtering applies only outside debug mode and only when sLevel is above VERBOSE. For
        // example, with sLevel INFO (4), a DEBUG (3) call is dropped and a WARN (5) call passes.
        // JSON (0) and XML (1) are below every such level, so they are dropped as well.
        if (!sIsDebugMode && type < sLevel && sLevel > UPMobileKeyLog.VERBOSE) {
            return;
        }

        switch (type) {
            case JSON:
                Logger.json(message);
                break;
            case XML:
                Logger.xml(message);
                break;
            case VERBOSE:
                Logger.v(message, args);
                break;
            case DEBUG:
                Logger.d(message, args);
                break;
            case INFO:
                Logger.i(message, args);
                break;
            case WARN:
                Logger.w(message, args);
                break;
            // ERROR and unknown types produce no output here; errors are logged through e.
            default:
                break;
        }
    }

}
