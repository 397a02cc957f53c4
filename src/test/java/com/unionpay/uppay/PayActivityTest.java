/*
 * Checks PayActivity end to end against a PayServer that holds one order, T1001, and is started
 * once for the whole class. The server's URL reaches the activity through the uppay.server.url
 * system property, so that property has to be set before any test launches an activity. Each test
 * launches the activity with an order number and drives it in one of four ways: waiting for the
 * session, waiting for an error dialog, pressing back, or calling finishWithResult directly. Each
 * test then reads the pay_result the activity leaves. Replies come back on pool threads, so the
 * tests either poll through await or idle the main looper themselves.
 */
package com.unionpay.uppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.unionpay.mobile.android.view.UPInitView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.PayServer;

/** A merchant starts the payment by intent; the plug-in opens the session with the server and returns pay_result. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    static PayServer server;
    static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // A single server for every test in the class: each test only reads its orders, and
        // stopServer shuts it down after the last one.
        server = new PayServer();
        server.addOrder(new PayServer.Order("T1001", "12.00", "Coffee", "M01"));
        // The URL that start returns is kept in url so the first test can compare it with the
        // request URL the activity ends up using.
        url = server.start(0);
        System.setProperty("uppay.server.url", url);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * setup() runs the whole create-to-resume lifecycle, so the activity has begun opening its
     * session by the time the controller is returned; callers take the activity with get().
     */
    static ActivityController<PayActivity> launch(String tn) {
        Intent intent = new Intent().putExtra("reqOriginalId", 2).putExtra("tn", tn);
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds (the requests run on pool threads). */
    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The loop polls at most 200 times with a 25 ms sleep each, which is about 5 seconds, and
        // idles the main looper on every pass so replies posted from the pool threads get handled.
        // If the condition never holds, the final assertTrue fails the test.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void knownOrderShowsTheOrderPageAndBackCancels() throws Exception {
        final PayActivity activity = launch("T1001").get();
        // The top view stops being the UPInitView once the session reply has been handled, and
        // only then are the fields checked below filled in.
        await(() -> !(activity.getTopView() instanceof UPInitView));
        assertEquals("NoCardPayView2", activity.getTopView().getClass().getSimpleName());
        assertEquals(url, activity.networkHandler.requestUrl);
        assertNotNull(activity.networkHandler.sessionId);
        assertEquals("M01", activity.paymentData.initResp.getMerId());
        assertEquals("T1001", activity.paymentData.df65);
        // the order page heads with the order's title and amount
        String texts = texts(activity.getTopView());
        // texts wraps each TextView's text in bars, so "|Coffee|" matches a view whose whole text
        // is Coffee and not just a longer text that contains it.
        assertTrue(texts, texts.contains("|Coffee|") && texts.contains("|12.00|"));
        // back on the first page cancels the payment
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals("cancel", shadowOf(activity).getResultIntent().getStringExtra("pay_result"));
    }

    /**
     * Walks the tree depth-first and appends every TextView's text. For example, a group holding
     * "Coffee" and "12.00" gives "|" + "|Coffee|" + "|12.00|" = "||Coffee||12.00|". A view that is
     * not a ViewGroup ends the loop at once.
     */
    static String texts(android.view.View view) {
        StringBuilder all = new StringBuilder("|");
        if (view instanceof android.widget.TextView) {
            all.append(((android.widget.TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void unknownOrderShowsTheServersErrorAndFails() throws Exception {
        // T9999 was never added to the server, so the server answers with its error text, and this
        // test expects that text in the dialog.
        final PayActivity activity = launch("T9999").get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Order T9999 does not exist.", shadowOf(dialog).getMessage().toString());
        // Pressing the positive button is what finishes the activity. The idle that follows runs
        // whatever the click posted before the result is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("fail", shadowOf(activity).getResultIntent().getStringExtra("pay_result"));
    }

    @Test
    public void backDuringInitCancels() {
        // There is no await, so back is pressed while the init view is still showing and the
        // session request may not have been answered yet.
        PayActivity activity = launch("T1001").get();
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        // A cancel still ends with RESULT_OK, so the caller has to read pay_result to tell the
        // outcome apart.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("cancel", shadowOf(activity).getResultIntent().getStringExtra("pay_result"));
    }

    @Test
    public void finishWithResultFollowsTheLaunchMode() {
        // get() without create() builds the activity but runs no lifecycle, so finishWithResult is
        // tested on its own, with no server session.
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, new Intent()).get();
        activity.finishWithResult("success", "data");
        assertEquals("success", shadowOf(activity).getResultIntent().getStringExtra("pay_result"));
        assertEquals("data", shadowOf(activity).getResultIntent().getStringExtra("result_data"));

        // A start from a web page (uppay://...) reports back by opening ResultURL with 1 for fail or cancel.
        activity = Robolectric.buildActivity(PayActivity.class, new Intent()).get();
        // These two values are what put the activity into the web-launch mode. With them, cancel
        // opens tipMessage followed by "1", which gives the URL expected below.
        activity.getPaymentData().retryTimes = 1001;
        activity.paymentData.tipMessage = "https://shop.example/result?failed=";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/result?failed=1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Registers an app for this exact browsable VIEW intent, so the intent resolves when the
        // activity looks for a handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        activity.finishWithResult("cancel", null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://shop.example/result?failed=1", started.getDataString());
        assertTrue(activity.isFinishing());
        // In this mode the outcome goes only through the URL that is opened, and no result intent
        // is set.
        assertEquals(null, shadowOf(activity).getResultIntent());
    }
}
