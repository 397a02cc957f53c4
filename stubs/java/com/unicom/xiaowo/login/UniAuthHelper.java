/*
 * Stand-in for the China Unicom one-tap sign-in SDK (com.unicom.xiaowo.login.UniAuthHelper): a sign-in service is not
 * rebuilt, so the access-code request always answers that the operator gateway can't be reached.
 */
package com.unicom.xiaowo.login;

import android.content.Context;

public class UniAuthHelper {
    private static UniAuthHelper instance;
    private int connectTimeout;

    public static synchronized UniAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UniAuthHelper();
        }
        return instance;
    }

    public void init(int connectTimeoutMs, int readTimeoutMs, int totalTimeoutMs, Object options) {
        connectTimeout = connectTimeoutMs;
    }

    public void getAccessCode(String appId, String appSecret, ResultListener listener) {
        listener.onResult("{\"resultCode\":\"1\",\"resultMsg\":\"operator gateway not reachable (stand-in, timeout "
                + connectTimeout + " ms)\",\"resultData\":{}}");
    }
}
