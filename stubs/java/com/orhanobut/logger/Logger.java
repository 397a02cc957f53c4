// Stand-in for the Orhanobut Logger library: formats a message with its arguments and hands it to every added adapter.
package com.orhanobut.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
    private static final List<LogAdapter> adapters = new ArrayList<LogAdapter>();

    private Logger() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    public static void v(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    /**
     * Logged as given; the library pretty-prints JSON (and XML below) and reports invalid input.
     */
    public static void json(String json) {
        log(Log.DEBUG, null, json);
    }

    public static void xml(String xml) {
        log(Log.DEBUG, null, xml);
    }

    private static void log(int priority, Throwable throwable, String message, Object... args) {
        String text = args == null || args.length == 0 ? message : String.format(message, args);
        if (throwable != null) {
            text = text + " : " + Log.getStackTraceString(throwable);
        }
        for (LogAdapter adapter : adapters) {
            // Every adapter gets every line; the library first asks adapter.isLoggable.
            adapter.log(priority, null, text);
        }
    }
}
