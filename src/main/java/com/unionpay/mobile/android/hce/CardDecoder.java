/*
 * Because XOR is its own inverse, XOR with the same key followed by Base64 restores the decoded
 * bytes; null text comes back as null.
 */
package com.unionpay.mobile.android.hce;

import android.util.Base64;

/**
 * Opens what a bank app returns under the session's key: Base64 of the text XOR the key. Plain and reversible; a
 * text that is not Base64, or no key, leaves the text as it is.
 */
public final class CardDecoder {

    public static String decode(String text, String key) {
        if (text == null || key == null || key.length() == 0) {
            return text;
        }
        try {
            byte[] data = Base64.decode(text, Base64.DEFAULT);
            byte[] k = key.getBytes("UTF-8");
            // The key bytes repeat: with a 2-byte key, data byte 2 uses key byte 0 again.
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ k[i % k.length]);
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
