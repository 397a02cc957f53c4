/*
 * Records usage events by writing each event name and payload to the log under the "uppay-event"
 * tag, through Logger.info at info level.
 */
package com.unionpay.mobile.android.utils;

import org.json.JSONObject;

/**
 * Usage events of the payment plug-in. The product sent them to an analytics service; here they go to the log.
 */
public final class PayUtils {

    /** Keys of the pay-response event ("AnPayResp"): which response, and its code. */
    public static final String[] eventKeys = {"event_id", "event_label"};

    public static void logEvent(String name, JSONObject payload) {
        // A null payload appears as "null" in the line; a JSONObject prints as compact JSON text.
        Logger.info("uppay-event", name + " " + payload);
    }
}
