/*
 * Keeps analytics event records under string keys in one shared concurrent map and sends them
 * through UPTsmSensorsDataUtils.track. A record is put under a key, may gain extra string fields
 * while stored, and is then tracked, optionally being removed right after. Tracking or extending a
 * key with no record does nothing.
 */
package com.unionpay.tsm.sensors;

import com.unionpay.tsm.sensors.data.InterfaceStandardData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public enum UPSensorsDataRepo {
    INSTANCE;
    public final Map<String, InterfaceStandardData> mDataRepo;

    {
        mDataRepo = new ConcurrentHashMap<>();
    }

    public InterfaceStandardData getSensorData(String key) {
        return mDataRepo.get(key);
    }

    public void putSensorData(String key, InterfaceStandardData data) {
        mDataRepo.put(key, data);
    }

    public InterfaceStandardData removeSensorData(String key) {
        return mDataRepo.remove(key);
    }

    public void track(String key) {
        trackWithExtraData(key, null);
    }

    public void trackAndRemove(String key) {
        // Tracking must come before removal because track looks the record up by its key.
        track(key);
        removeSensorData(key);
    }

    public void putAdditionalData(String key, String extraKey, String extraValue) {
        InterfaceStandardData data = mDataRepo.get(key);
        if (data != null) {
            data.extras.put(extraKey, extraValue);
        }
    }

    /**
     * Extra pairs are merged after the record's own fields, so a same-named key replaces the
     * record's value; a JSON error is printed and nothing is sent.
     */
    public void trackWithExtraData(String key, Map<String, String> additionalMsg) {
        InterfaceStandardData data = mDataRepo.get(key);
        if (data != null) {
            try {
                JSONObject sensorData = data.toJsonObject();
                if (additionalMsg != null) {
                    for (Map.Entry<String, String> entry : additionalMsg.entrySet()) {
                        sensorData.put(entry.getKey(), entry.getValue());
                    }
                }
                UPTsmSensorsDataUtils.track(data.eventName, sensorData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
