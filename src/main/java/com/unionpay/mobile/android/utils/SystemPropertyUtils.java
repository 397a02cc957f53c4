/*
 * Reads an Android system property by calling SystemProperties.get(String, String) through
 * reflection, giving the default when anything in that path fails.
 */
package com.unionpay.mobile.android.utils;

/**
 * Reads an Android system property through android.os.SystemProperties, which apps reach only by reflection.
 */
public final class SystemPropertyUtils {

    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            // get is static, so null is passed as the target; the platform returns def when the
            // property is unset.
            String value = (String) c.getMethod("get", String.class, String.class).invoke(null, key, def);
            return value;
        } catch (Exception e) {
            return def;
        }
    }
}
