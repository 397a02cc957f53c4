/*
 * Keeps a static map from pay id to NetworkHandler and uses it to fetch mi promotions.
 * getMiPromotion looks up the handler for the bundle's id, posts a JSON promotion request through
 * it, and returns the promotion options or a result code. Pay ids must be registered with
 * addPayEngine before a lookup can succeed. Also stores an on/off flag in preferences.
 */
package com.unionpay.mobile.android.engine.mi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.mobile.android.net.NetworkHandler;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.PrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UPMiProxy {
    /**
     * Shared by all callers; addPayEngine recreates it if it was set to null.
     */
    public static Map<String, NetworkHandler> mPayEngines = new HashMap();

    /**
     * Only the stored string "1" counts as on; any other value reads as off.
     */
    public static boolean isSensorsDataOn(Context context) {
        String mFlag = PrefUtil.getString(context, "tsm_shence_data_flag");
        return "1".equals(mFlag);
    }

    public static void saveSensorsDataFlag(Context context, boolean on) {
        String flag = on ? "1" : "0";
        PrefUtil.putString(context, "tsm_shence_data_flag", flag);
    }

    /**
     * Calls with a null id or handler are ignored, and registering an id again replaces its
     * handler.
     */
    public static void addPayEngine(String payId, NetworkHandler networkHandler) {
        if (mPayEngines == null) {
            mPayEngines = new HashMap();
        }

        if (networkHandler != null && payId != null) {
            mPayEngines.put(payId, networkHandler);
        }
    }

    public static void removePayEngine(String payId) {
        if (mPayEngines != null) {
            mPayEngines.remove(payId);
        }
    }

    /**
     * Returns a bundle whose resultCode is "0000" on success, with promotions holding a JSON array
     * string.
     */
    public static Bundle getMiPromotion(Bundle input) {
        Bundle output = new Bundle();
        String errorCode = "0000";

        done: {
            if (mPayEngines != null && input != null) {
                String payId = input.getString("id");
                NetworkHandler engine = mPayEngines.get(payId);
                if (engine != null) {
                    String params = "";

                    try {
                        JSONObject request = new JSONObject();
                        // Request shape:
                        // {"v":"mi","cmd":"promotion","params":{"carrier_tp":"25","tokenTp":...,"pan":...}}.
                        request.put("v", "mi");
                        request.put("cmd", "promotion");
                        JSONObject exception = new JSONObject();
                        request.put("params", exception);
                        exception.put("carrier_tp", "25");
                        String payReqStr = "0";
                        // tokenTp is "2" when isQRCard is "true" in any letter case, and "1"
                        // otherwise, including when it is missing.
                        String isQRCard = input.getString("isQRCard");
                        if ("true".equalsIgnoreCase(isQRCard)) {
                            payReqStr = "2";
                        } else {
                            payReqStr = "1";
                        }

                        exception.put("tokenTp", payReqStr);
                        exception.put("pan", input.getString("mpan"));
                        params = request.toString();
                    } catch (Exception e) {
                    }

                    String requestLog = "getMiPromotion request:" + params;
                    // The response comes back as the return value of this call rather than through
                    // a callback.
                    String response = engine.postMessage(params);
                    String responseLog = "getMiPromotion response:" + response;
                    if (response != null && response.length() != 0) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            String resp = JsonUtils.getString(responseObj, "resp");
                            // Only resp "00" counts as success; the options array is copied out as
                            // a string.
                            if (resp.equalsIgnoreCase("00")) {
                                JSONObject params1 = JsonUtils.getJSONObject(responseObj, "params");
                                JSONObject promotionObj = JsonUtils.getJSONObject(params1, "promotion");
                                JSONArray options = null;
                                if (JsonUtils.hasKey(promotionObj, "options")) {
                                    try {
                                        options = promotionObj.getJSONArray("options");
                                    } catch (Exception e) {
                                        String failedLog = JsonUtils.class.toString() + " get options failed!!";
                                    }
                                }

                                // A missing or unreadable options entry yields an empty array, so
                                // success always carries a promotions value, such as "[]".
                                if (options == null) {
                                    options = new JSONArray();
                                }

                                output.putString("promotions", options.toString());
                                errorCode = "0000";
                                break done;
                            }

                            // An empty resp code maps to "0104", just like an empty or unparsable
                            // response.
                            if (TextUtils.isEmpty(resp)) {
                                errorCode = "0104";
                                break done;
                            }

                            // Other codes are prefixed with "00"; for example, resp "51" gives
                            // "0051".
                            errorCode = "00" + resp;
                            break done;
                        } catch (Exception e) {
                            errorCode = "0104";
                            break done;
                        }
                    } else {
                        errorCode = "0104";
                        break done;
                    }
                } else {
                    // No handler is registered for the given id.
                    errorCode = "0102";
                    break done;
                }
            } else {
                // A null registry gives "0103". Otherwise, since this branch needs one of the two
                // to be null, a null input gives "0101".
                errorCode = input == null ? "0101" : "0199";
                if (mPayEngines == null) {
                    errorCode = "0103";
                }
            }
        }

        output.putString("resultCode", errorCode);
        return output;
    }
}
