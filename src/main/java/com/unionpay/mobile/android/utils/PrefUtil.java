/*
 * Reads and writes string settings in the private shared preferences file "uppay", opening it
 * again on each call. Every key here, including those used by PreferenceUtils, lives in that one
 * file.
 */
package com.unionpay.mobile.android.utils;

import android.content.Context;

/**
 * Plug-in settings kept in the shared preferences file "uppay".
 */
public final class PrefUtil {

    public static final String NAME = "uppay";

    public static String getString(Context context, String key) {
        // A missing key gives "", never null.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
