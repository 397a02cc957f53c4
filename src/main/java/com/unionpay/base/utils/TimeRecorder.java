package com.unionpay.base.utils;

/**
 * 框架自定义时间记录器
 */
public interface TimeRecorder {
    /**
     * 开始记录时间
     *
     * @return 开始记录时的时间
     */
    long start();

    /**
     * 停止记录时间，并返回时间差
     *
     * @param lStartTime 上次记录的时间
     * @return 时间差
     */
    String stop(long lStartTime);

    /**
     * 停止记录时间，并返回时间差
     *
     * @param lStartTime 上次记录的时间
     * @return 时间差
     */
    long stopWithLong(long lStartTime);
}
