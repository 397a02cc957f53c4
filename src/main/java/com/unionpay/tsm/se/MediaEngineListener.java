/*
 * Two no-argument callbacks, one for each outcome of the connect attempt.
 */
package com.unionpay.tsm.se;

/**
 * Hears whether a SeChannel connected to its secure element service (BaseEseMediaEngine notifies it).
 */
public interface MediaEngineListener {
    void onConnected();

    void onConnectFailed();
}
