/*
 * Stand-in for the native library libuppaysd, the SD-card secure element reader of
 * com.unionpay.mobile.android.pboctransaction.sdapdu.NativeSDWriter (stubs/native/uppaysd.c hands each call here).
 * A host has no SD card with a secure element: opening one fails, so no command reaches a card.
 */
package standin.pay;

import com.unionpay.mobile.android.pboctransaction.sdapdu.NativeSDWriter;

import java.util.ArrayList;

public final class SdCardStandIn {

    public static boolean openSD(NativeSDWriter self, ArrayList<String> aids) {
        return false;
    }

    public static String writeApdu(NativeSDWriter self, String apdu) {
        return null;
    }

    public static boolean closeSD(NativeSDWriter self) {
        return true;
    }
}
