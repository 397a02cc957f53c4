/*
 * Looks up the hidden method by reflection on every call, and any Throwable, such as a missing
 * class, a missing method or a failed invoke, yields def instead.
 */
package com.unionpay.tsm.utils;

import java.lang.reflect.Method;

/**
 * Reads a system property through the platform's hidden android.os.SystemProperties; the default when it can't be read.
 */
public class SystemProperties {
    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }
}
