package com.unionpay.facepay.utils;

/**
 * Field checks.
 */
public class FieldUtils {

    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }
}
