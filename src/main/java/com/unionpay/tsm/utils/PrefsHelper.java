package com.unionpay.tsm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values share the "uppreference_tsm" file in private mode (0). apply() updates the in-memory
 * copy at once and writes to disk in the background, so a crash right after may lose the write.
 */
public class PrefsHelper {
    public static final boolean getBoolean(Context context, String str, boolean z) {
        return context.getSharedPreferences("uppreference_tsm", 0).getBoolean(str, z);
    }

    public static final void putBoolean(Context context, String str, boolean z) {
        SharedPreferences.Editor edit = context.getSharedPreferences("uppreference_tsm", 0).edit();
        edit.putBoolean(str, z);
        edit.apply();
    }

    public static final String getString(Context context, String str, String str2) {
        return context.getSharedPreferences("uppreference_tsm", 0).getString(str, str2);
    }

    public static final void putString(Context context, String str, String str2) {
        SharedPreferences.Editor edit = context.getSharedPreferences("uppreference_tsm", 0).edit();
        edit.putString(str, str2);
        edit.apply();
    }

    public static final void putLong(Context context, String str, long j) {
        SharedPreferences.Editor edit = context.getSharedPreferences("uppreference_tsm", 0).edit();
        edit.putLong(str, j);
        edit.apply();
    }
}
