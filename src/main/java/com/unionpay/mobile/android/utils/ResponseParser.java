/*
 * Turns a pay reply into the body fragment of the query request that polls its result. It parses
 * the reply, reads "qn" through JsonUtils and quotes it as a JSON string. Any parse failure or
 * empty qn ends in null.
 */
package com.unionpay.mobile.android.utils;

import org.json.JSONObject;

/**
 * Turns the server's pay reply into the body of the "query" requests that poll its result: the JSON fragment
 * (without outer braces, as the pages send fragments) "qn":"&lt;qn&gt;". Null when the reply is not JSON or holds no qn.
 */
public final class ResponseParser {

    public static String parse(String reply) {
        try {
            // A null or malformed reply makes the JSONObject constructor throw, which the catch
            // turns into null.
            String qn = JsonUtils.getString(new JSONObject(reply), "qn");
            // An absent, null or empty qn gives null, because JsonUtils.getString returns "" for
            // all three.
            if (qn.length() == 0) {
                return null;
            }
            // quote adds the quotation marks and escapes the value; example qn 123 gives
            // "qn":"123".
            return "\"qn\":" + JSONObject.quote(qn);
        } catch (Exception e) {
            return null;
        }
    }

    public static String parseQueryKey(String reply) {
        // Same fragment as parse under another name.
        return parse(reply);
    }
}
