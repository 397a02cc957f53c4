/*
 * Stand-in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk.SensorsDataAPI): only the members the
 * card-service library calls. Events are kept in memory with the registered super properties and logged; nothing is sent.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {
    public enum DebugMode {
        DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK
    }

    private static SensorsDataAPI instance;

    public final String serverUrl;
    public final JSONObject superProperties = new JSONObject();
    public final List<JSONObject> events = new ArrayList<>();
    private boolean logEnabled;

    private SensorsDataAPI(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * The token and debug mode are ignored; the SDK uses the mode to choose how events are checked
     * and sent.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl, String token, DebugMode mode) {
        if (instance == null) {
            instance = new SensorsDataAPI(serverUrl);
        }
        return instance;
    }

    /** Before the SDK is set up, calls go to an instance that keeps events with no server. */
    public static synchronized SensorsDataAPI sharedInstance() {
        // The SDK instead answers with an empty implementation that drops these calls.
        if (instance == null) {
            instance = new SensorsDataAPI(null);
        }
        return instance;
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized void track(String eventName, JSONObject properties) {
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("properties", properties == null ? new JSONObject() : new JSONObject(properties.toString()));
            event.put("superProperties", new JSONObject(superProperties.toString()));
            events.add(event);
            if (logEnabled) {
                Log.d("SensorsDataAPI", event.toString());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
