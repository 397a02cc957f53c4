/*
 * Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.sso.sdk.auth.AuthnHelper): a sign-in service is not rebuilt.
 * The network type comes from the device's connectivity and the operator from the SIM's MCC/MNC; the token request
 * always answers that the operator gateway can't be reached.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;
    private long overTime = 8000;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /** operatortype 1 CM, 2 CU, 3 CT, 0 unknown; networktype 0 none, 1 mobile data, 2 Wi-Fi only. */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? "" : tm.getSimOperator();
            String type = "0";
            if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
                type = "1";
            } else if ("46001".equals(operator) || "46006".equals(operator)) {
                type = "2";
            } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
                type = "3";
            }
            json.put("operatortype", type);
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
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", "200023");
            json.put("resultDesc", "operator gateway not reachable (stand-in, timeout " + overTime + " ms)");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(json);
    }
}
