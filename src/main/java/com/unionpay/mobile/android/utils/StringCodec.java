/*
 * Forwards a pay reply to ResponseParser.parse and returns its "qn" query fragment, or null.
 */
package com.unionpay.mobile.android.utils;

/**
 * The query body of a pay reply (see ResponseParser).
 */
public final class StringCodec {

    public static String encode(String reply) {
        return ResponseParser.parse(reply);
    }
}
