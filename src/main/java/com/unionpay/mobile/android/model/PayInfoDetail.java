/*
 * A PayInfo that also carries the raw reply JSON.
 */
package com.unionpay.mobile.android.model;

import org.json.JSONObject;

/**
 * A PayInfo parsed from a reply that keeps the reply's JSON, so a page can read its object fields (e.g. "promotion").
 */
public class PayInfoDetail extends PayInfo {
    public JSONObject json;

    public PayInfoDetail(int type, JSONObject json) {
        super(type);
        this.json = json;
    }

    /** The object under key, or null. */
    public JSONObject getJsonField(String key) {
        // Returns null when json is null, when the key is missing, or when its value is not an
        // object, e.g. a string under "promotion".
        return json == null ? null : json.optJSONObject(key);
    }
}
