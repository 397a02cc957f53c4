/*
 * Stand-in for the China Telecom one-tap sign-in SDK (cn.com.chinatelecom.gateway.lib.CtAuth): a sign-in service is not
 * rebuilt, so the pre-authorisation always answers that the operator gateway can't be reached.
 */
package cn.com.chinatelecom.gateway.lib;

import android.content.Context;

public class CtAuth {
    private static int connectTimeout;

    public static void init(int connectTimeoutMs, int readTimeoutMs, int totalTimeoutMs, Object options) {
        connectTimeout = connectTimeoutMs;
    }

    public static void requestPreAuth(Context context, String appKey, String appSecret, final PreCodeListener listener) {
        listener.onResult("{\"result\":-8001,\"msg\":\"operator gateway not reachable (stand-in, timeout "
                + connectTimeout + " ms)\",\"data\":\"{}\"}");
    }
}
