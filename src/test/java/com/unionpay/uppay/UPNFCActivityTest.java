/*
 * Checks the NFC screen by dispatching a mock tag whose IsoDep is shadowed by StandInCard, which
 * answers every APDU from the PbocCardStandIn card. start() turns on NFC in both the adapter
 * shadow and the package manager. It then launches UPNFCActivity with an order bundle and
 * registers a local receiver for the NFCRESULT action, which collects each result bundle. One test
 * reads the card and checks the GPO data and the transaction date; the other presses back and
 * expects "back".
 */
package com.unionpay.uppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.nfc.PbocCardStandIn;

/** The NFC screen reads a contactless card held to the phone and broadcasts the GPO result to the payment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UPNFCActivityTest.StandInCard.class)
public class UPNFCActivityTest {

    /** The IsoDep of the tag answers as the stand-in card. */
    @Implements(IsoDep.class)
    public static class StandInCard extends ShadowIsoDep {
        /**
         * A single static card answers for every tag and every test in the class.
         */
        static PbocCardStandIn card = new PbocCardStandIn("6222021234567890");

        @Implementation
        @Override
        protected byte[] transceive(byte[] data) {
            // Each command the activity sends is answered at once by the card, with no real NFC
            // transport in between.
            return card.answer(data);
        }
    }

    final List<Bundle> results = new ArrayList<>();

    UPNFCActivity start() {
        // Both the hardware flag and the system feature are set, so NfcAdapter.getDefaultAdapter
        // returns an adapter, which the test needs again to dispatch the tag.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        Bundle order = new Bundle();
        order.putString("9F02", "000000001200");
        order.putString("5F2A", "0156");
        order.putString("9C", "00");
        UPNFCActivity activity = Robolectric.buildActivity(UPNFCActivity.class,
                new Intent().putExtra("order", order)).setup().get();
        // LocalBroadcastManager posts deliveries to the main looper, so results fill only after
        // the looper is idled, as both tests do.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getBundleExtra("result"));
            }
        }, new IntentFilter("com.unionpay.uppay.sdk.NFCRESULT"));
        return activity;
    }

    @Test
    public void readsTheCardAndBroadcastsItsGpoData() throws Exception {
        UPNFCActivity activity = start();
        // createMockTag is a hidden platform method, so it is reached by reflection. The tag has a
        // 4-byte id and one technology with empty extras.
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        // a date left from an earlier read
        UPNFCActivity.dateTimeString = "20000101000000";
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        Bundle result = results.get(0);
        assertEquals("0000", result.getString("action_resp_code"));
        // The GPO answer starts with tag 77, and "9F2608" is tag 9F26 carrying an 8-byte value.
        assertTrue(result.getString("result").startsWith("77"));
        assertTrue(result.getString("result").contains("9F2608"));
        // Tag 9A in the returned tag map is compared with today's date as yyMMdd.
        assertEquals(new SimpleDateFormat("yyMMdd").format(new Date()), ((Map<?, ?>) result.getSerializable("tagmap")).get("9A"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTellsThePaymentTheReadWasLeft() {
        UPNFCActivity activity = start();
        // No tag is dispatched; back alone has to send the "back" result and finish the screen.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("back", results.get(0).getString("result"));
        assertTrue(activity.isFinishing());
    }
}
