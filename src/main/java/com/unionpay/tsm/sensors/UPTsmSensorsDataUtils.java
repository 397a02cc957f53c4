/*
 * Wraps the Sensors Data analytics SDK. init configures the shared SDK instance with the server
 * URL and token from SensorsConfig, registers the wallet version as a property for all events and
 * records the build flavor. The trackTsmDevData overloads all end in the JSONObject form, which
 * adds the cached cplc value, the current thread's name and id and the flavor, then sends the
 * event under a "TsmDevCustom_" prefix via track. SDK and JSON errors are caught and printed.
 */
package com.unionpay.tsm.sensors;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.unionpay.tsm.sensors.data.SensorsConfig;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.VendorConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UPTsmSensorsDataUtils {
    /**
     * Set by init and sent as "flavor" with each developer event.
     */
    public static String flavor = "";

    public static void init(Context context, boolean logEnabled, String flavor) {
        try {
            UPTsmSensorsDataUtils.flavor = flavor;
            SensorsDataAPI sensorsAPI = SensorsDataAPI
                    .sharedInstance(context.getApplicationContext(), SensorsConfig.serverUrl,
                            SensorsConfig.token, SensorsDataAPI.DebugMode.DEBUG_OFF);
            sensorsAPI.enableLog(logEnabled);
            try {
                JSONObject superProperties = new JSONObject();
                String versionName = UPTsmUtils.getVersionNameForPackage(context,
                        VendorConfig.getVendorPackageName(context, DeviceUtils.getDeviceVendor()));
                // A missing version name is sent as an empty string.
                superProperties.put("wallet_version", TextUtils.isEmpty(versionName) ? "" : versionName);
                // 注册公共属性
                SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackTsmDevData(String eventName, JSONObject jsonObject) {
        if (null == jsonObject) {
            // A null argument is replaced so the common fields are still sent.
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put("cplc", DeviceUtils.seType80TCache);
            // Name and id joined by a comma, for example "main,1".
            jsonObject.put("thread_name_id", Thread.currentThread().getName() + "," + Thread.currentThread().getId());
            jsonObject.put("flavor", flavor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An event named "x" is sent as "TsmDevCustom_x".
        track("TsmDevCustom_" + eventName, jsonObject);
    }

    public static void track(String eventName, JSONObject jsonObject) {
        try {
            Logger.debugWithTag("SensorDataTrack, " + eventName, jsonObject == null ? "" : jsonObject.toString());
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackTsmDevData(final String eventName) {
        trackTsmDevData(eventName, null, null);
    }

    public static void trackTsmDevData(String eventName, Object key, Object value) {
        trackTsmDevData(eventName, key, value, null, null);
    }

    public static void trackTsmDevData(String eventName, Object key1, Object value1, Object key2, Object value2) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null key skips its pair, while a null value is sent as "".
            if (key1 != null) jsonObject.put(key1.toString(), value1 == null ? "" : value1.toString());
            if (key2 != null) jsonObject.put(key2.toString(), value2 == null ? "" : value2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackTsmDevData(eventName, jsonObject);
    }

    /**
     * For example trackTsmDevData("x", "err") sends "TsmDevCustom_x" with msg "err" plus the
     * common fields.
     */
    public static void trackTsmDevData(String eventName, String msg) {
        trackTsmDevData(eventName, "msg", msg);
    }

    public static void trackTsmDevException(Exception sensorsEx) {
        // Sent as "TsmDevCustom_special_exception" with the text from
        // UPTsmUtils.getErrorMsgFromException under "msg".
        trackTsmDevData("special_exception", UPTsmUtils.getErrorMsgFromException(sensorsEx));
    }
}
