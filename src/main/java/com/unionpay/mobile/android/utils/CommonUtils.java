/*
 * Collects small helpers the payment pages share: request timestamps, URL-safe Base64 of text,
 * lenient integer parsing, colour and dimension lookups, issuer logo names, the calling package
 * and whether an app is installed. Each method stands alone and keeps no state. Several methods
 * are second names that forward to another method here.
 */
package com.unionpay.mobile.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.uppay.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the payment plug-in: request times, numbers, resources, logo URLs and installed apps.
 */
public final class CommonUtils {

    /** The request time, yyyyMMddHHmmss. */
    public static String currentTime() {
        // Locale.US keeps the digits ASCII whatever the device language; the time is in the
        // device's default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** The query-string secret: URL-safe Base64 of the text, without padding or line breaks. */
    public static String encode(String text) {
        if (text == null) {
            // Null text gives "", so a missing value still produces a query parameter.
            return "";
        }
        // Example: "ab" encodes to "YWI" where standard Base64 would give "YWI="; the bytes come
        // from the platform default charset.
        return Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** The card information without spaces, or "" for none. */
    public static String formatInfo(String info) {
        // Example: "6222 0000 1111" becomes "622200001111".
        return info == null ? "" : info.replace(" ", "");
    }

    public static int parseInt(String value) {
        // Falls back to 0 for text that is not a number.
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int def) {
        try {
            // trim allows surrounding blanks, so " 12 " gives 12; null, "1.5" and out-of-range
            // text such as "99999999999" all throw and return def.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int resId) {
        // The deprecated Resources.getColor does not apply the theme.
        return context.getResources().getColor(resId);
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        // The size is rounded to whole pixels, and any non-zero dimension gives at least 1 pixel.
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int getDimenPx(Context context, int resId) {
        // Same lookup as getDimensionPixelSize under another name.
        return getDimensionPixelSize(context, resId);
    }

    /** The bank logo shown until the issuer's logo is loaded. */
    public static int getBankLogoRes(String issuerCode) {
        // The issuer code is not used; every issuer gets the same placeholder drawable.
        return R.drawable.upmp_bank_logo;
    }

    public static int getIssuerLogoRes(String issuerCode) {
        return getBankLogoRes(issuerCode);
    }

    /** The issuer's logo under the image prefix the server named: prefix + issuer code + ".png". */
    public static String getIssuerLogoUrl(String prefix, String issuerCode) {
        // An empty prefix or issuer code gives null, which callers take as no remote logo.
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(issuerCode)) {
            return null;
        }
        // Example: prefix "img/" and issuer "0102" give "img/0102.png".
        return prefix + issuerCode + ".png";
    }

    public static String getLogoUrl(String prefix, String issuerCode) {
        // Same URL as getIssuerLogoUrl under another name.
        return getIssuerLogoUrl(prefix, issuerCode);
    }

    /** The package of the app that started this activity, or "" when unknown. */
    public static String getCallerName(Context context) {
        // Only an Activity can name its caller, and getCallingPackage is non-null only when that
        // Activity was started for a result.
        if (context instanceof Activity) {
            String caller = ((Activity) context).getCallingPackage();
            if (caller != null) {
                return caller;
            }
        }
        return "";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 asks for no extra package details; an unknown package throws
            // NameNotFoundException, which becomes false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
