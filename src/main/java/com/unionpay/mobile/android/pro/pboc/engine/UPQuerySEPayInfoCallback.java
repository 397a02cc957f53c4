/*
 * Callback contract reporting either a result string plus Bundle, or a bare error.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    public void onResult(String data, Bundle bundle);
    public void onError();
}
