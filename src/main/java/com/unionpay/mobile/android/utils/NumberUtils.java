/*
 * Parses text as an int through CommonUtils.parseInt, giving 0 for null, blank, non-numeric or
 * out-of-range text.
 */
package com.unionpay.mobile.android.utils;

public final class NumberUtils {

    /** The number in the text, or 0 when it is not one. */
    public static int toInt(String s) {
        return CommonUtils.parseInt(s, 0);
    }
}
