/*
 * Gives null-tolerant reads of org.json values, so page code can read server replies without null
 * checks or JSONException handling. fromJson turns JSON text into a Gson model, returning null on
 * any failure. The get* and getJSON* names are pairs for the same lookups.
 */
package com.unionpay.mobile.android.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads of JSON values: a missing key, a null object or a wrong type gives "" for strings and null
 * otherwise.
 */
public final class JsonUtils {

    public static String getString(JSONObject json, String key) {
        // isNull also catches an explicit JSON null, so it gives "" like a missing key rather than
        // the text of the null.
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        // Numbers and booleans come back as their text, such as 5 as "5".
        return json.optString(key, "");
    }

    public static JSONArray getArray(JSONObject json, String key) {
        // A key whose value is not an array also gives null.
        return json == null || key == null ? null : json.optJSONArray(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return getArray(json, key);
    }

    public static JSONObject getObject(JSONObject json, String key) {
        // A key whose value is not an object also gives null.
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return getObject(json, key);
    }

    public static Object getItem(JSONArray array, int index) {
        // Indexes outside 0 to length-1 give null instead of throwing.
        return array == null || index < 0 || index >= array.length() ? null : array.opt(index);
    }

    /** The value under key as JSON text (an object or array keeps its JSON form), or "" when absent. */
    public static String getJsonValue(JSONObject json, String key) {
        Object value = json == null || key == null ? null : json.opt(key);
        // JSONObject.NULL is a single shared instance, so comparing by identity finds an explicit
        // JSON null.
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    public static boolean hasKey(JSONObject json, String key) {
        return json != null && key != null && json.has(key);
    }

    /** Parses JSON text into the given gson model; null for empty or bad text. */
    public static <T> T fromJson(String json, Class<T> clz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // A new Gson is made for each call; malformed text or a type mismatch throws, and the
            // catch turns it into null.
            return new Gson().fromJson(json, clz);
        } catch (Exception e) {
            return null;
        }
    }
}
