/*
 * Reads and writes single values in the preferences file "uppreference_tsm". The file is opened by
 * name on every call, so every caller using that name shares the same values.
 */
package com.unionpay.tsm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static final boolean getBoolean(Context context, String key, boolean defValue) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences("uppreference_tsm", 0).getBoolean(key, defValue);
    }

    public static final void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("uppreference_tsm", 0).edit();
        edit.putBoolean(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getString already sees the new value.
        edit.apply();
    }

    public static final String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("uppreference_tsm", 0).getString(key, defValue);
    }

    public static final void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("uppreference_tsm", 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static final void putLong(Context context, String key, long value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("uppreference_tsm", 0).edit();
        edit.putLong(key, value);
        edit.apply();
    }
}
