/*
 * Stand-in for the operators' sign-in gateways behind the one-tap sign-in SDK stand-ins (China Mobile, China Unicom,
 * China Telecom): a gateway knows the SIM it serves (operator from the SIM's MCC/MNC, number from the SIM's line) and
 * hands an app a one-time token for that number. Token rule, shared with the phone-verification server stand-in:
 * hex("OP:appId:counter:number") + "." + hex(CRC32 of the same text with the operator's name), plain and reversible.
 */
package standin.operators;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public final class OperatorGateway {

    private static int counter;

    private OperatorGateway() {
    }

    /** "CM", "CU", "CT" for the SIM operator the device reports, else "". */
    public static String operatorOf(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
        switch (operator) {
            case "46000": case "46002": case "46007":
                return "CM";
            case "46001": case "46006":
                return "CU";
            case "46003": case "46005": case "46011":
                return "CT";
            default:
                return "";
        }
    }

    /** A token for the SIM's number, or null when the SIM is not of this operator or the app id is missing. */
    public static synchronized String issue(Context context, String operator, String appId) {
        if (context == null || appId == null || appId.isEmpty() || !operator.equals(operatorOf(context))) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm.getLine1Number() == null ? "" : tm.getLine1Number();
        String text = operator + ":" + appId + ":" + (++counter) + ":" + number;
        return hex(text.getBytes(StandardCharsets.UTF_8)) + "." + check(text);
    }

    /** {operator, appId, counter, number} of a token made by the rule, or null. */
    public static String[] open(String token) {
        int dot = token == null ? -1 : token.indexOf('.');
        if (dot <= 0 || (dot & 1) != 0) {
            return null;
        }
        byte[] raw = new byte[dot / 2];
        try {
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) Integer.parseInt(token.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        String[] fields = text.split(":", 4);
        if (fields.length != 4 || !check(text).equals(token.substring(dot + 1))) {
            return null;
        }
        return fields;
    }

    private static String check(String text) {
        CRC32 crc = new CRC32();
        crc.update((text + "|" + text.substring(0, 2)).getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }

    private static String hex(byte[] data) {
        StringBuilder b = new StringBuilder();
        for (byte x : data) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }
}
