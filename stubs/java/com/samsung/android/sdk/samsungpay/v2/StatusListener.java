/*
 * Stand-in for the vendor wallet SDK (Samsung Pay SDK v2): status answer of the wallet.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

public interface StatusListener {
    void onSuccess(int status, Bundle data);

    void onFail(int errorCode, Bundle data);
}
