/*
 * The readers shown call one of the two once an init ends.
 */
package com.unionpay.mobile.android.pboctransaction;

/**
 * Told whether a card reader (SD, IC, SIM, wallet) could be set up.
 */
public interface TransactionCallback {
    void initSucceeded();

    void initFailed();
}
