/*
 * Stand-in for the message protection of the payment plug-in's native libraries (libentryexpro, libxdjacrypto) and
 * of the payment server: plain and reversible, no real cryptography. A text is protected with a key as
 * Base64(text XOR key repeated); the payment server stand-in (standin.server.PayServer) uses the same scheme.
 */
package standin.pay;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class PayCipher {

    /** Base64 of the text's UTF-8 bytes XOR the key's bytes. */
    public static String seal(String key, String text) {
        if (text == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(xor(key, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The text sealed with the key, or null when the input is not Base64 or does not open to UTF-8 text. */
    public static String open(String key, String sealed) {
        if (sealed == null) {
            return null;
        }
        try {
            byte[] plain = xor(key, Base64.getDecoder().decode(sealed.trim()));
            String text = new String(plain, StandardCharsets.UTF_8);
            return text.indexOf('\uFFFD') >= 0 ? null : text;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] xor(String key, byte[] data) {
        byte[] k = (key == null || key.isEmpty() ? "-" : key).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }

    /** A plain check value of the text (not a cryptographic digest): 16 hex digits of a 64-bit FNV-1a hash. */
    public static String digest(String text) {
        long h = 0xcbf29ce484222325L;
        for (byte b : (text == null ? "" : text).getBytes(StandardCharsets.UTF_8)) {
            h ^= (b & 0xff);
            h *= 0x100000001b3L;
        }
        return String.format("%016x", h);
    }
}
