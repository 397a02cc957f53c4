/*
 * Forwards a pay reply to ResponseParser.parse and returns its "qn" query fragment, or null.
 */
package com.unionpay.mobile.android.utils;

/**
 * The query body of a pay reply (see ResponseParser).
 */
public final class JsonParser {

    public static String parse(String reply) {
        return ResponseParser.parse(reply);
    }
}
