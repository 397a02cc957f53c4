/*
 * Declares a single onDestroy teardown callback for implementing providers.
 */
package com.unionpay.base.provider;

public interface ICommonProvider {
    void onDestroy();
}
