/*
 * Binds UPServiceTsm in-process, exchanges keys and runs the safety keyboard end to end.
 * showSafetyKeyboard hands an Intent to the Starter callback, the test builds KeyboardActivity
 * from it and taps keys by view id, and Events records show, each new length, and hide.
 * KeyboardManager keeps the typed digits under SELF plus the keyboard type 2000, and
 * getEncryptData of the same type turns them into a PIN block for an encrypted PAN. After
 * clearKeyboardEncryptData empties that store, the same request fails. The order of steps matters:
 * bind, colours, show, type, close, then ask for the PIN block.
 */
package com.unionpay.tsmservice.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.unionpay.tsmservice.ITsmActivityCallback;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmService;
import com.unionpay.tsmservice.OnSafetyKeyboardCallback;
import com.unionpay.tsmservice.request.ClearEncryptDataRequestParams;
import com.unionpay.tsmservice.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.request.HideSafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.service.UPServiceTsm;
import com.unionpay.tsmservice.utils.IJniInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SafetyKeyboardTest {

    static final String SELF = "com.unionpay.tsmservice";

    static class Events extends OnSafetyKeyboardCallback.Stub {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onShow() {
            seen.add("show");
        }

        @Override
        public void onHide() {
            seen.add("hide");
        }

        @Override
        public void onEditorChanged(int length) {
            seen.add(String.valueOf(length));
        }
    }

    /** The client's part: it starts the activity the service names. */
    static class Starter extends ITsmActivityCallback.Stub {
        /**
         * Only the last Intent is kept; each showSafetyKeyboard call overwrites it.
         */
        Intent intent;

        @Override
        public void startActivity(String packageName, String className, int flags, Bundle data) {
            intent = new Intent().setClassName(packageName, className).putExtras(data);
        }
    }

    static class Result extends ITsmCallback.Stub {
        Bundle result;
        String errorCode;

        @Override
        public void onResult(Bundle bundle) {
            result = bundle;
        }

        @Override
        public void onError(String code, String desc) {
            errorCode = code;
        }
    }

    /**
     * asInterface wraps the Binder that onBind returns, so every service call below runs
     * synchronously in the test's own process.
     */
    static ITsmService bind() throws Exception {
        // The calling app is signed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(SELF).signatures =
                new Signature[] {new Signature("0a1b2c3d")};
        Intent intent = new Intent("com.unionpay.tsmservice.UPTsmService").setPackage(SELF);
        ITsmService service = ITsmService.Stub.asInterface(
                Robolectric.buildService(UPServiceTsm.class, intent).create().get().onBind(intent));
        // The client's session: its key wrapped with the service's public key.
        String[] out = new String[1];
        // getPubKey returns 0 on success and writes the key into out[0].
        assertEquals(0, service.getPubKey(1000, out));
        // The reversed key goes back through exchangeKey, and out is reused for its output.
        assertEquals(0, service.exchangeKey(new StringBuilder(out[0]).reverse().toString(), out));
        return service;
    }

    static void tap(KeyboardActivity keyboard, int... keyIds) {
        for (int id : keyIds) {
            // The digit keys' ids equal their digits, 10 is OK and 20 is delete, as the test uses
            // them.
            View key = keyboard.keyboardView.findViewById(id);
            // performClick returns true only when the view has a click listener, so this also
            // checks that every key is wired.
            assertTrue(key.performClick());
        }
    }

    static Result pinBlock(ITsmService service, String pan) throws Exception {
        GetEncryptDataRequestParams params = new GetEncryptDataRequestParams();
        // Type 2000 matches the type the keyboard was shown with, which decides whose typed digits
        // go into the block.
        params.setType(2000);
        // The PAN is encrypted with SELF's session key, like any other client argument.
        params.setPan(IJniInterface.eMWPN(SELF, pan));
        Result result = new Result();
        assertEquals(0, service.getEncryptData(params, result));
        // The answer arrives on the callback later; up to 200 rounds of 10 ms until either field
        // is set.
        for (int i = 0; i < 200 && result.result == null && result.errorCode == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void keyboardTakesTheDigitsNativelyAndTheCallerGetsThePinBlock() throws Exception {
        ITsmService service = bind();
        SafetyKeyboardRequestParams style = new SafetyKeyboardRequestParams();
        style.setTitle("Enter PIN");
        style.setTitleHeight(80);
        style.setNumberKeyColor(Color.BLACK);
        style.setEnableOKBtn(1);
        style.setDefaultPosition(1);
        // The caller's colours: the digit keys get their own, the other parts keep the keyboard's look.
        SafetyKeyboardRequestParams colours = new SafetyKeyboardRequestParams();
        // -1 leaves a part with the keyboard's own look, as the comment above says; only the
        // number keys get a colour.
        colours.setKeyboardBgColor(-1);
        colours.setTitleBgColor(-1);
        colours.setDoneBgColor(-1);
        colours.setDelBgColor(-1);
        colours.setNumBgColor(Color.LTGRAY);
        assertEquals(0, service.setSafetyKeyboardBitmap(colours));
        Events events = new Events();
        Starter starter = new Starter();
        assertEquals(0, service.showSafetyKeyboard(style, 2000, events, starter));

        // The service only hands over the Intent through Starter, so the test has to build the
        // activity itself.
        KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class, starter.intent).setup().get();
        assertEquals(keyboard, KeyboardManager.getInstance(RuntimeEnvironment.getApplication()).getKeyboardActivity(SELF));
        // Key 1 is a digit key, so its background shows numBgColor.
        assertEquals(Color.LTGRAY, ((ColorDrawable) keyboard.keyboardView.findViewById(1).getBackground()).getColor());
        // Six digits fill a PIN; a seventh is dropped, and delete (20) takes one back.
        tap(keyboard, 1, 2, 3, 4, 5, 6, 7, 20, 0);
        // Traced: six digits report 1 to 6, the seventh is dropped but still reports 6, delete
        // gives 5, and 0 gives 6 again.
        assertEquals("[show, 1, 2, 3, 4, 5, 6, 6, 5, 6]", events.seen.toString());
        // The store's key is SELF followed by the type, here "com.unionpay.tsmservice2000".
        assertEquals(6, KeyboardManager.getInstance(null).getPasswordLength(SELF + 2000));

        // The OK key (10) closes the keyboard and fires onHide.
        tap(keyboard, 10);
        assertTrue(keyboard.isFinishing());
        assertEquals("hide", events.seen.get(events.seen.size() - 1));

        Result pin = pinBlock(service, "6222021234567890123");
        // Success is the string "10000" under errorCode inside the result bundle, with the block
        // under "result".
        assertEquals("10000", pin.result.getString("errorCode"));
        assertFalse(TextUtils.isEmpty(pin.result.getString("result")));

        assertEquals(0, service.clearKeyboardEncryptData(new ClearEncryptDataRequestParams(), 2000));
        assertEquals(0, KeyboardManager.getInstance(null).getPasswordLength(SELF + 2000));
        // With no digits left, the same request now comes back through onError with 1003600000.
        assertEquals("1003600000", pinBlock(service, "6222021234567890123").errorCode);

        // The caller can close a shown keyboard itself.
        assertEquals(0, service.showSafetyKeyboard(style, 2000, events, starter));
        KeyboardActivity again = Robolectric.buildActivity(KeyboardActivity.class, starter.intent).setup().get();
        // hideSafetyKeyboard finishes the shown activity and fires onHide without any key being
        // tapped.
        assertEquals(0, service.hideSafetyKeyboard(new HideSafetyKeyboardRequestParams()));
        assertTrue(again.isFinishing());
        assertEquals("hide", events.seen.get(events.seen.size() - 1));
    }
}
