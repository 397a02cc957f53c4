/*
 * Measures elapsed wall-clock time in milliseconds, and a lazily created shared instance is
 * offered through getInstance. start returns the current time, and stop or stopWithLong subtract
 * that value from the time of their own call.
 */
package com.unionpay.base.utils;

/**
 * 提供了一些简单方法协助计算程序运行时间
 */
public class SimpleTimeRecorder implements TimeRecorder {

    public volatile static SimpleTimeRecorder sInstance;

    public static SimpleTimeRecorder getInstance() {
        if (sInstance == null) {
            synchronized (SimpleTimeRecorder.class) {
                // The second null check, inside the lock, stops two racing threads from each
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new SimpleTimeRecorder();
                }
            }
        }

        return sInstance;
    }

    public long start() {
        return System.currentTimeMillis();
    }

    public String stop(long lStartTime) {
        return String.valueOf(stopWithLong(lStartTime)) + "ms";
    }

    public long stopWithLong(long lStartTime) {
        return System.currentTimeMillis() - lStartTime;
    }
}
