/*
 * Shared helpers for interceptors that work on the JSON envelope: getBodyObject exposes the JSON
 * of a JsonRequestBody, and getDateField parses its data field into a JSONObject. Both return null
 * when there is nothing to work on, so subclasses must check for null.
 */
package com.unionpay.bioidentifylib.network.interceptors;

import android.text.TextUtils;

import com.unionpay.bioidentifylib.network.base.JsonRequestBody;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有涉及操作域的，根据是否加密情况，基类一道限制
 */
public abstract class DataFieldInterceptor implements Interceptor {

    /**
     * Returns null when there is no JSON body, when data is missing or empty, or when data does
     * not parse as a JSON object.
     */
    public JSONObject getDateField(Request request) {
        JSONObject body = getBodyObject(request);

        if (body != null) {
            // optString yields the text of data whether it is stored as a nested object or as a
            // JSON string, so both forms parse here.
            String dataStr = body.optString("data");

            if (!TextUtils.isEmpty(dataStr)) {
                try {
                    return new JSONObject(dataStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Any other body type, or a null request, yields null.
     */
    public JSONObject getBodyObject(Request request) {
        JSONObject jsonObject = null;
        if (request != null) {
            RequestBody body = request.body();
            if (body instanceof JsonRequestBody) {
                jsonObject = ((JsonRequestBody) body).getJson();
            }
        }
        return jsonObject;
    }
}
