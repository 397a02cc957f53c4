/*
 * Starts the payment plug-in from outside for three verbs: a partner activity calling
 * UPPayAssistHFT.startPayFromHFT, the NFC activity with an order Bundle and optional card taps,
 * and the Mi promotion query alongside PayActivity. Each verb consumes its leading words from the
 * shared list and hands the rest to Launcher.play, so steps behave as in an activity start. The
 * StandInCard shadow answers IsoDep.transceive from a PbocCardStandIn kept in a static field,
 * which the nfc verb replaces when card= is given. describe prints Bundles with sorted keys so the
 * output is stable.
 */
package com.unionpay.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.unionpay.mobile.android.assist.UPPayAssistHFT;
import com.unionpay.mobile.android.callback.UPAndroidCallback;
import com.unionpay.mobile.android.engine.mi.UPMiProxy;
import com.unionpay.mobile.android.nocard.utils.CallbackHolder;
import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.UPNFCActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import standin.nfc.PbocCardStandIn;

/**
 * The payment plug-in's starts that are no plain activity intent: what the partner app and the phone's NFC reader
 * do, each followed by the user's steps (Launcher.play):
 *   partner CLASS AID AMOUNT EX_MODE REQ [STEP ...]  a partner activity calls UPPayAssistHFT.startPayFromHFT; the
 *                                                    activity it started runs
 *   nfc [card=PAN] [TAG=VALUE ...] [tap|back] [STEP ...]  UPNFCActivity by intent with the order Bundle (9F02, 5F2A,
 *                                                    9C); tap holds the stand-in card (standin.nfc.PbocCardStandIn)
 *                                                    to the phone, back presses the key; prints the result broadcast
 *   mipromo ID MPAN [qr] [key=value ...] [STEP ...]  PayActivity by intent with the extras (tn=...), then the Mi
 *                                                    wallet's UPMiProxy.getMiPromotion({id, isQRCard, mpan}) while
 *                                                    the payment runs; prints the answer Bundle
 */
final class PayCalls {

    /** The IsoDep of a tag held to the phone answers as the stand-in card (robolectric.properties of this package). */
    @Implements(IsoDep.class)
    public static class StandInCard extends ShadowIsoDep {
        /**
         * The field is static, so the shadow Robolectric creates for any IsoDep reads the same
         * card; nfc swaps it before any tag is dispatched.
         */
        static PbocCardStandIn card = new PbocCardStandIn("6222021234567890");

        @Implementation
        @Override
        protected byte[] transceive(byte[] data) {
            // Every command sent through the tag's IsoDep goes to the card object, and its answer
            // comes back as the response.
            return card.answer(data);
        }
    }

    static boolean handles(String verb) {
        return "partner".equals(verb) || "nfc".equals(verb) || "mipromo".equals(verb);
    }

    static void run(Application app, String verb, List<String> args) throws Exception {
        if ("partner".equals(verb)) {
            partner(app, args);
        } else if ("mipromo".equals(verb)) {
            miPromotion(app, args);
        } else {
            nfc(app, args);
        }
    }

    private static void partner(Application app, List<String> args) throws Exception {
        // A bare Activity plays the partner app; its shadow records the intent that
        // startPayFromHFT starts.
        Activity partner = Robolectric.buildActivity(Activity.class).setup().get();
        UPAndroidCallback callback = new UPAndroidCallback() {
        };
        // Words are removed front to back: the class, three strings, then REQ parsed as an int; a
        // word that is not a number throws NumberFormatException before anything starts.
        UPPayAssistHFT.startPayFromHFT(partner, Class.forName(args.remove(0)), args.remove(0), args.remove(0),
                args.remove(0), Integer.parseInt(args.remove(0)), callback);
        // This compares references, so it prints true only when CallbackHolder holds this exact
        // callback object.
        System.out.println("partner callback kept: " + (CallbackHolder.getCallback() == callback));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(partner).getNextStartedActivityForResult();
        System.out.println("partner started for result " + started.requestCode + ": " + started.intent.getComponent()
                .getClassName() + " " + describe(started.intent.getExtras()));
        // The recorded intent is launched and settled as an activity of its own; the remaining
        // words are its steps.
        Launcher.play(app, Launcher.launch(app, started.intent), args);
    }

    private static void miPromotion(Application app, List<String> args) throws Exception {
        Bundle ask = new Bundle();
        ask.putString("id", args.remove(0));
        ask.putString("mpan", args.remove(0));
        // isQRCard is true only when the next word is exactly qr; only then does the chain reach
        // remove, which takes that word off (a removed String is never null).
        ask.putString("isQRCard", String.valueOf(!args.isEmpty() && "qr".equals(args.get(0)) && args.remove(0) != null));
        // PayActivity starts and settles before the query, so getMiPromotion runs while the
        // payment screen is up; the key=value words become its extras.
        Activity activity = Launcher.launch(app, new Intent(app, PayActivity.class).putExtras(Launcher.extras(args)));
        System.out.println("getMiPromotion " + describe(ask) + " -> " + describe(UPMiProxy.getMiPromotion(ask)));
        Launcher.play(app, activity, args);
    }

    private static void nfc(Application app, List<String> args) throws Exception {
        // Both the hardware flag and the package feature are set, so the activity finds an NFC
        // adapter and the feature.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Bundle order = Launcher.extras(args);
        // card= only selects the card's number and is removed, so it never reaches the activity;
        // the other key=value words stay in the order as strings, e.g. 9F02=100.
        if (order.containsKey("card")) {
            StandInCard.card = new PbocCardStandIn(order.getString("card"));
            order.remove("card");
        }
        // The receiver is registered before the activity starts, so a result broadcast sent at any
        // point in the run is printed; it is never unregistered.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("NFC result " + describe(intent.getBundleExtra("result")));
            }
        }, new IntentFilter("com.unionpay.uppay.sdk.NFCRESULT"));
        Activity activity = Launcher.launch(app, new Intent(app, UPNFCActivity.class).putExtra("order", order));
        List<String> rest = new ArrayList<String>();
        // tap and back are handled here, in their order, before play; every other word is
        // collected and played afterwards, so taps always come before any click or input, wherever
        // they appear.
        for (String step : args) {
            if ("tap".equals(step)) {
                // The tag is built by reflection on Tag.createMockTag with a fixed id, one tech
                // entry and empty extras.
                Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class,
                        long.class).invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
                System.out.println("tap: card held to the phone");
                shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag);
                // the read's result broadcast goes out through the main looper
                Launcher.settle();
            } else if ("back".equals(step)) {
                System.out.println("back");
                // Only the key-down event is sent here, while Launcher's back step sends both down
                // and up.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                rest.add(step);
            }
        }
        Launcher.play(app, activity, rest);
    }

    static String describe(Bundle bundle) {
        // A null Bundle prints as {}, the same as an empty one.
        if (bundle == null) {
            return "{}";
        }
        StringBuilder out = new StringBuilder("{");
        // Keys are sorted through a TreeSet so the order is stable; values print via their
        // toString, e.g. {amount=10, tn=abc}.
        for (String key : new TreeSet<String>(bundle.keySet())) {
            out.append(out.length() > 1 ? ", " : "").append(key).append('=').append(bundle.get(key));
        }
        return out.append('}').toString();
    }
}
