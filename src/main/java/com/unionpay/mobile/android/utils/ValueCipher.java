/*
 * Converts text to and from Base64, either as it is or after XOR with the bytes of the app's
 * package name. The Context forms XOR before encoding and after decoding, so decrypt with the same
 * package name inverts encode. The file also answers host card emulation questions, an
 * installed-app check through CommonUtils and the encoded form of a package name.
 */
package com.unionpay.mobile.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Encoding of values the plug-in keeps or receives: Base64 for the server's query numbers, and Base64 of the text
 * XOR the app's package name for values kept on the device. Plain and reversible.
 */
public final class ValueCipher {

    public static String encode(String text) {
        // NO_WRAP keeps the output on one line; the standard alphabet and padding are kept.
        return text == null ? null : Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    /** The text under the server's Base64, or null when it is not Base64. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // DEFAULT accepts line breaks; the bytes become text in the platform default charset,
            // and text that is not Base64 throws, giving null.
            return new String(Base64.decode(text, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String decrypt(String text) {
        // Same result as decode under another name.
        return decode(text);
    }

    public static String encode(Context context, String text) {
        // Example: with package name "ab", text "ab" XORs to two zero bytes and encodes as "AAA=".
        return text == null ? null : Base64.encodeToString(xor(context, text.getBytes()), Base64.NO_WRAP);
    }

    public static String decrypt(Context context, String text) {
        if (text == null) {
            return null;
        }
        try {
            // XOR is its own inverse, so decoding then XORing with the same key gives back the
            // original bytes.
            return new String(xor(context, Base64.decode(text, Base64.DEFAULT)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] xor(Context context, byte[] data) {
        // Without a context the key is the bytes of "uppay"; the key repeats, so data byte i uses
        // key byte i modulo the key length.
        byte[] key = (context == null ? "uppay" : context.getPackageName()).getBytes();
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Example: with a 5-byte key, data byte 5 is XORed with key byte 0.
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    /** The device can emulate cards (host card emulation). */
    public static boolean isHceEnabled(Context context) {
        // A null context gives false instead of throwing.
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    /** The bank apps' HCE card list may be shown: HCE is there and the card list has been read. */
    public static boolean isHceListEnabled(Context context) {
        // Both must hold; the static cardList field of MobileConfig is read at each call.
        return isHceEnabled(context) && com.unionpay.mobile.android.model.MobileConfig.cardList != null;
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        // Same check as CommonUtils.isAppInstalled: false for a null context, an empty name or a
        // package that is not found.
        return CommonUtils.isAppInstalled(context, pkg);
    }

    /** The package name of the app, as the plug-in keeps it (encode with the context). */
    public static String resolvePkgName(Context context, ApplicationInfo info) {
        // Encoded with the same context-keyed XOR as AppUtils.readAppValue, so both give the same
        // text for the app's own package.
        return info == null || TextUtils.isEmpty(info.packageName) ? null : encode(context, info.packageName);
    }
}
