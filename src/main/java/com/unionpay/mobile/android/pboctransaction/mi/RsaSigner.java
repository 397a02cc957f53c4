/*
 * Signs the text's UTF-8 bytes; any failure gives null instead of throwing.
 */
package com.unionpay.mobile.android.pboctransaction.mi;

import android.util.Base64;

import java.security.PrivateKey;
import java.security.Signature;

/**
 * Signs the fixed text a third-party caller shows the Mi TSM app: SHA256withRSA, Base64 without line breaks; null
 * when it cannot sign.
 */
final class RsaSigner {

    static String sign(PrivateKey key, String text) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(key);
            s.update(text.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line, with no line breaks.
            return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
