/*
 * Tells whether text is null or has no characters; text of only blanks counts as not empty.
 */
package com.unionpay.mobile.android.utils;

public final class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
