/*
 * Stand-in for the native library libxdjacrypto: the PIN natives of com.unionpay.mobile.android.widgets.UPWidget
 * (stubs/native/xdjacrypto.c hands each call here). The digits of each native handle are kept here, out of the
 * plug-in's views and fields, as the native library kept them; the wallet form keeps a separate buffer.
 */
package standin.pay;

import com.unionpay.mobile.android.widgets.UPWidget;

import java.util.HashMap;
import java.util.Map;

public final class PinStandIn {
    private static final Map<String, StringBuilder> PINS = new HashMap<String, StringBuilder>();

    private static synchronized StringBuilder pin(String key) {
        StringBuilder sb = PINS.get(key);
        if (sb == null) {
            sb = new StringBuilder();
            PINS.put(key, sb);
        }
        return sb;
    }

    public static synchronized void appendOnce(UPWidget self, long handle, String digit) {
        pin("p" + handle).append(digit);
    }

    public static synchronized void deleteOnce(UPWidget self, long handle) {
        StringBuilder sb = pin("p" + handle);
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
    }

    public static synchronized void appendOnceWallet(UPWidget self, long handle, String digit) {
        pin("w" + handle).append(digit);
    }

    public static synchronized void deleteOnceWallet(UPWidget self, long handle) {
        StringBuilder sb = pin("w" + handle);
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
    }

    /** How many digits the handle holds (the PIN itself is never handed out). */
    public static synchronized int length(long handle, boolean wallet) {
        return pin((wallet ? "w" : "p") + handle).length();
    }
}
