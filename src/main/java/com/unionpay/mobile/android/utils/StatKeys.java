/*
 * Holds the key-name pairs for the order page's list-selection and pay-failure usage events.
 */
package com.unionpay.mobile.android.utils;

/**
 * Keys of the usage events of the order page (see PayUtils).
 */
public final class StatKeys {
    public static final String[] listItemKeys = {"item", "value"};
    public static final String[] payFailKeys = {"fail_code", "fail_msg"};
}
