/*
 * Stand-in for the China Telecom one-tap sign-in SDK (cn.com.chinatelecom.gateway.lib.CtAuth): a sign-in service is not
 * rebuilt. The pre-authorisation answers an access code from the operator gateway stand-in (standin.operators.OperatorGateway)
 * when the device's SIM is China Telecom's and an app key is given, else a failure.
 */
package cn.com.chinatelecom.gateway.lib;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import standin.operators.OperatorGateway;

public class CtAuth {
    private static int connectTimeout;

    /**
     * Only the connect timeout is kept, just for the failure text; the read and total timeouts and
     * the options are ignored, as no gateway request is made.
     */
    public static void init(int connectTimeoutMs, int readTimeoutMs, int totalTimeoutMs, Object options) {
        connectTimeout = connectTimeoutMs;
    }

    public static void requestPreAuth(Context context, String appKey, String appSecret, final PreCodeListener listener) {
        String token = OperatorGateway.issue(context, "CT", appKey);
        try {
            JSONObject json = new JSONObject();
            if (token == null) {
                json.put("result", -8001);
                json.put("msg", "no China Telecom SIM or app key (stand-in, timeout " + connectTimeout + " ms)");
                json.put("data", "{}");
            } else {
                json.put("result", 0);
                json.put("msg", "success");
                json.put("data", new JSONObject().put("operatorType", "CT").put("accessCode", token).toString());
            }
            listener.onResult(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
