/*
 * OkHttp request body that sends a JSON object labelled application/json; charset=UTF-8. Each
 * constructor turns its input into a JSONObject, and null, empty or unparsable input becomes the
 * empty object {}. The JSONObject constructor works on a shallow copy, so adding or removing
 * top-level keys in the caller's object afterwards does not change the body.
 */
package com.unionpay.bioidentifylib.network.base;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestBody extends RequestBody {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public JSONObject jsonObject;

    public JsonRequestBody(String json) {
        // null or "" -> {}
        if (TextUtils.isEmpty(json)) {
            jsonObject = new JSONObject();
        } else {
            try {
                // Check Json format
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                // A malformed string does not fail construction: the body becomes {} and only a
                // stack trace is printed.
                jsonObject = new JSONObject();
                e.printStackTrace();
            }
        }
    }

    public JsonRequestBody(JSONObject jsonObj) {
        this.jsonObject = jsonObj == null ? new JSONObject() : copyJSONObject(jsonObj);
    }

    public JsonRequestBody(byte[] bytes) {
        try {
            // Bytes are decoded with the platform default charset, and unparsable content falls
            // back to {} as with strings.
            jsonObject = bytes == null ? new JSONObject() : new JSONObject(new String(bytes));
        } catch (JSONException e) {
            jsonObject = new JSONObject();
            e.printStackTrace();
        }
    }

    private JSONObject copyJSONObject(JSONObject source) {
        JSONObject destination = new JSONObject();

        // putOpt skips null values, and nested objects and arrays are shared with source rather
        // than copied. If an exception occurs partway, the keys copied so far are returned.
        Iterator<String> ki = source.keys();
        String key;
        try {
            while (ki.hasNext()) {
                key = ki.next();
                destination.putOpt(key, source.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return destination;
    }

    public static JsonRequestBody create(String json) {
        return new JsonRequestBody(json);
    }

    public static JsonRequestBody create(JSONObject jsonObj) {
        return new JsonRequestBody(jsonObj);
    }

    public static JsonRequestBody create(byte[] bytes) {
        return new JsonRequestBody(bytes);
    }

    @Override
    public MediaType contentType() {
        return MEDIA_TYPE;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The object is serialized afresh on every write, and its bytes use the platform default
        // charset. contentLength is not overridden, so OkHttp treats the length as unknown.
        byte[] data = jsonObject.toString().getBytes();
        sink.write(data, 0, data.length);
    }

    public JSONObject getJson() {
        return jsonObject;
    }
}
