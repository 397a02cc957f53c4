/*
 * A thin text reader over one reply's JSON object.
 */
package com.unionpay.mobile.android.model;

import org.json.JSONObject;

/**
 * A server reply read by key.
 */
public class ResponseModel {
    public final JSONObject json;

    public ResponseModel(JSONObject json) {
        this.json = json;
    }

    /** The value under key as text (objects in their JSON form), or null when absent. */
    public String get(String key) {
        Object o = json == null ? null : json.opt(key);
        // JSONObject.NULL counts as absent; numbers and booleans come back as text, e.g. 5 gives
        // "5".
        return o == null || o == JSONObject.NULL ? null : o.toString();
    }
}
