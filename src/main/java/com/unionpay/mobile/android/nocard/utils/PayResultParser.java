/*
 * Two static steps applied to the same final reply: parseBasics maps the status code onto the
 * plug-in descriptor, and parseExtras copies the reserved data into the config. Both need a
 * non-null config.
 */
package com.unionpay.mobile.android.nocard.utils;

import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Takes a final "query" reply into the config: the payment status the plug-in returns, and the
 * result data handed back with it.
 */
public final class PayResultParser {
    private PayResultParser() {
    }

    /** Status "00" is a successful payment, "03" a failed one. */
    public static void parseBasics(JSONObject json, MobileConfig config) {
        String status = JsonUtils.getString(json, "status");
        // Comparing from the literal side keeps a missing status from throwing. Any code other
        // than 00 or 03 leaves the descriptor's status as it was.
        if ("00".equals(status)) {
            config.pluginDescriptor.status = "success";
        } else if ("03".equals(status)) {
            config.pluginDescriptor.status = "fail";
        }
    }

    /** The reserved data of the reply goes back to the caller with the result. */
    public static void parseExtras(JSONObject json, MobileConfig config) {
        // Written on every call, so this reply's value replaces any result data stored earlier.
        config.resultData = JsonUtils.getString(json, "mi_reserved");
    }
}
