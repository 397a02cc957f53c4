/*
 * Reads the host app's package name and application info from a Context, giving null when the
 * context is null. readAppValue passes that package name through ValueCipher.encode with the same
 * context, so the stored form is keyed to the app.
 */
package com.unionpay.mobile.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the app the plug-in runs in.
 */
public final class AppUtils {

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    public static ApplicationInfo getAppInfo(Context context) {
        return context == null ? null : context.getApplicationInfo();
    }

    /** The app's package name as the plug-in stores it (ValueCipher.encode). */
    public static String readAppValue(Context context) {
        // A null context gives a null package name, and ValueCipher.encode returns null for null
        // text.
        return ValueCipher.encode(context, getPackageName(context));
    }
}
