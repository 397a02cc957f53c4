/*
 * encrypt wraps a page's field fragment into the full request object, and encryptMessage hands
 * that object to native code under the session handle. decrypt is the matching step for replies.
 * Both native calls are synchronized on the class, so only one runs at a time.
 */
package com.unionpay.mobile.android.net;

import com.unionpay.mobile.android.nocard.utils.IJniInterface;

import org.json.JSONObject;

/**
 * The protection of the payment messages, done by the native library (IJniInterface's SM calls) with the session
 * of the native handle. A request is the JSON {"cmd":..,"reqtm":.., &lt;the page's fields&gt;}: the pages pass their
 * fields as a JSON fragment without its outer braces.
 */
public final class MessageCrypto {

    public static String encrypt(long handle, String cmd, String msg, String time) {
        // cmd and time are quoted as JSON strings, and null is sent as empty. For example, cmd
        // "pay", time "t1" and the fragment "a":1 give {"cmd":"pay","reqtm":"t1","a":1}.
        StringBuilder json = new StringBuilder("{\"cmd\":").append(JSONObject.quote(cmd == null ? "" : cmd))
                .append(",\"reqtm\":").append(JSONObject.quote(time == null ? "" : time));
        // A null or blank fragment adds no comma, so the object stays valid with only cmd and
        // reqtm.
        if (msg != null && msg.trim().length() > 0) {
            json.append(',').append(msg);
        }
        json.append('}');
        return encryptMessage(handle, json.toString());
    }

    public static synchronized String encryptMessage(long handle, String msg) {
        return IJniInterface.encryptMessageSM(handle, msg);
    }

    /** The reply opened with the session's key, or null when it cannot be. */
    public static synchronized String decrypt(long handle, String msg) {
        return IJniInterface.decryptResponseSM(handle, msg);
    }
}
