/*
 * Converts dp to pixels using the display density of the context's resources. Every conversion
 * name forwards to dip2px, so the rounding is the same for all of them. getPackageName duplicates
 * the one in AppUtils.
 */
package com.unionpay.mobile.android.utils;

import android.content.Context;

/**
 * dp to pixel conversion; the five names of the callers are the same conversion.
 */
public final class DensityUtils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel; example
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static String getPackageName(Context context) {
        // A null context gives null instead of throwing.
        return context == null ? null : context.getPackageName();
    }
}
