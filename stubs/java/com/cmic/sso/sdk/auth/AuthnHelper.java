/*
 * Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.sso.sdk.auth.AuthnHelper): a sign-in service is not rebuilt.
 * The network type comes from the device's connectivity and the operator from the SIM's MCC/MNC; the token request
 * answers a token from the operator gateway stand-in (standin.operators.OperatorGateway) when the SIM is China Mobile's
 * and an app id is given, else a failure.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import standin.operators.OperatorGateway;

public class AuthnHelper {
    private static AuthnHelper instance;
    private Context context;
    private long overTime = 8000;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Kept only for the failure text: no request is made, so unlike the SDK nothing here ever
     * times out.
     */
    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /** operatortype 1 CM, 2 CU, 3 CT, 0 unknown; networktype 0 none, 1 mobile data, 2 Wi-Fi only. */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            String operator = OperatorGateway.operatorOf(context);
            json.put("operatortype", operator.isEmpty() ? "0" : String.valueOf("CMCUCT".indexOf(operator) / 2 + 1));
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            String network = "0";
            if (info != null && info.isConnected()) {
                network = info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
            }
            json.put("networktype", network);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public void mobileAuth(String appId, String appKey, TokenListener listener) {
        String token = OperatorGateway.issue(context, "CM", appId);
        JSONObject json = new JSONObject();
        try {
            if (token == null) {
                json.put("resultCode", "200023");
                json.put("resultDesc", "no China Mobile SIM or app id (stand-in, timeout " + overTime + " ms)");
            } else {
                json.put("resultCode", "103000");
                json.put("token", token);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(json);
    }
}
