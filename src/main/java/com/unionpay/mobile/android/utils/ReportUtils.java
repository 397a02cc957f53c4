/*
 * Holds the key-name pairs the pages attach to usage events; payFailKeys and failKeys hold the
 * same two names.
 */
package com.unionpay.mobile.android.utils;

/**
 * Keys of the usage events the pages report (see PayUtils).
 */
public final class ReportUtils {
    public static final String[] selectEvents = {"item", "value"};
    public static final String[] payFailKeys = {"fail_code", "fail_msg"};
    public static final String[] failKeys = {"fail_code", "fail_msg"};
    public static final String[] keys = {"name", "value"};
}
