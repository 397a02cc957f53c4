/*
 * Stand-in for the China Unicom one-tap sign-in SDK (com.unicom.xiaowo.login.UniAuthHelper): a sign-in service is not
 * rebuilt. The access-code request answers a code from the operator gateway stand-in (standin.operators.OperatorGateway)
 * when the device's SIM is China Unicom's and an app id is given, else a failure.
 */
package com.unicom.xiaowo.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import standin.operators.OperatorGateway;

public class UniAuthHelper {
    private static UniAuthHelper instance;
    private Context context;
    private int connectTimeout;

    public static synchronized UniAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UniAuthHelper();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void init(int connectTimeoutMs, int readTimeoutMs, int totalTimeoutMs, Object options) {
        connectTimeout = connectTimeoutMs;
    }

    public void getAccessCode(String appId, String appSecret, ResultListener listener) {
        String token = OperatorGateway.issue(context, "CU", appId);
        try {
            JSONObject json = new JSONObject();
            if (token == null) {
                json.put("resultCode", "1");
                json.put("resultMsg", "no China Unicom SIM or app id (stand-in, timeout " + connectTimeout + " ms)");
                json.put("resultData", new JSONObject());
            } else {
                json.put("resultCode", "0");
                json.put("resultMsg", "success");
                json.put("resultData", new JSONObject().put("accessCode", token));
            }
            listener.onResult(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
