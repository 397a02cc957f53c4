/*
 * Bridges the two listener names with default methods: a SeChannel reporting onConnected or
 * onConnectFailed reaches initSucceed or initFailed. Implementers therefore write only initSucceed
 * and initFailed.
 */
package com.unionpay.tsm.se;

/**
 * The mobile-key side's name for {@link MediaEngineListener}: initSucceed when the SE channel
 * connected, initFailed when it could not.
 */
public interface SeInitListener extends MediaEngineListener {
    void initFailed();

    void initSucceed();

    @Override
    default void onConnected() {
        initSucceed();
    }

    @Override
    default void onConnectFailed() {
        initFailed();
    }
}
