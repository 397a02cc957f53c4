/*
 * Robolectric tests for face collection. Each test asks UPBioManager, from a plain host activity,
 * to collect a face, catches the LivenessActivity intent that this starts, and drives that
 * activity's lifecycle by hand while LivenessServer answers its calls and records them in
 * server.calls. Every success, failure or cancel object lands in one list. The server starts once
 * per class, while the list is new for each test instance.
 */
package com.unionpay.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.unionpay.bioidentifylib.base.Constants;
import com.unionpay.bioidentifylib.network.base.DataEngine;
import com.unionpay.bioidentifylib.network.bean.response.SessionInfo;
import com.unionpay.facepay.utils.AppUtils;
import com.unionpay.liveness.data.bean.CommonFaceCollectCancel;
import com.unionpay.liveness.data.bean.CommonFaceCollectFail;
import com.unionpay.liveness.data.bean.CommonFaceCollectParam;
import com.unionpay.liveness.listener.IFaceCollectListener;
import com.unionpay.liveness.ui.LivenessActivity;
import com.unionpay.liveness.utils.UPBioManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.LivenessServer;

@RunWith(RobolectricTestRunner.class)
public class LivenessActivityTest {
    private static LivenessServer server;
    /**
     * A copy-on-write list lets the listener add results while the test thread reads and prints
     * them.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();
    private final IFaceCollectListener listener = new IFaceCollectListener() {
        @Override
        public void onSuccess(Object object) {
            results.add(object);
        }

        @Override
        public void onFail(Object object) {
            results.add(object);
        }

        @Override
        public void onCancel(Object object) {
            results.add(object);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = LivenessServer.start();
    }

    /**
     * Registers the host's package and signature fingerprint with the server first, then idles the
     * main looper so the manager's queued work runs and starts the activity. The controller it
     * returns is not yet created; each test chooses how far to drive the lifecycle.
     */
    private ActivityController<LivenessActivity> collect(String sn, int retries) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        server.registerApp(host.getPackageName(), AppUtils.getSignatureFingerprint(host));
        UPBioManager manager = UPBioManager.with(host);
        manager.setConfigure(0);
        manager.commonFaceCollect(host, new CommonFaceCollectParam(sn, "1000,1004", retries, true), listener);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LivenessActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LivenessActivity.class, intent);
    }

    private void awaitCall(String call) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, because the call reaches the server
        // off the test thread; the assertion message lists every call seen.
        for (int i = 0; i < 100 && !server.calls.contains(call); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.calls + " lacks " + call, server.calls.contains(call));
    }

    private void awaitKeyExchange(LivenessActivity activity) throws InterruptedException {
        // Waits up to about five seconds for the key but asserts nothing; callers check the key
        // themselves.
        for (int i = 0; i < 100 && activity.key == null; i++) {
            Thread.sleep(50);
        }
    }

    private CommonFaceCollectFail onlyFail() {
        // Exactly one result must have arrived; the cast throws ClassCastException if that result
        // is a cancel or success object.
        assertEquals(results.toString(), 1, results.size());
        return (CommonFaceCollectFail) results.get(0);
    }

    @Test
    public void exchangesKeysThenReportsTheRefusedLicence() throws Exception {
        // setup() drives the activity all the way to visible before the test waits for the key
        // exchange.
        LivenessActivity activity = collect("SN-1", 3).setup().get();
        awaitKeyExchange(activity);
        SessionInfo session = DataEngine.getInstance().getSessionInfo();
        assertNotNull(session);
        // The activity's key must equal the picture key of the session that DataEngine now holds.
        assertEquals(session.getPicKey(), activity.key);
        assertTrue(server.calls.toString(), server.calls.stream().anyMatch(call -> call.startsWith("getkey 0000 ")));
        // The face SDK holds no licence: the check ends with 998 and no retry dialog.
        assertEquals(Constants.ResPair.AUTHORIZATION_CODE_EXPIRE.code, onlyFail().getErrCode());
        assertEquals(Constants.ResPair.AUTHORIZATION_CODE_EXPIRE.msg, onlyFail().getErrMsg());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyCancels() {
        // Stops at resume so the back key arrives while the activity is in the foreground.
        ActivityController<LivenessActivity> controller = collect("SN-2", 3).create().start().resume();
        LivenessActivity activity = controller.get();
        // A return of true means the activity consumed the key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        controller.visible();
        assertEquals(results.toString(), 1, results.size());
        assertEquals(Constants.ResPair.USER_CANCEL.code, ((CommonFaceCollectCancel) results.get(0)).getCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingEndsTheAttemptUntilNoAttemptIsLeft() throws Exception {
        // Two attempts: the first one left gives the retry dialog; "later" cancels.
        ActivityController<LivenessActivity> controller = collect("SN-3", 2).create().start().resume();
        // Pausing, stopping and coming back counts as leaving. With two attempts this leaves one,
        // so the retry dialog shows instead of a result.
        controller.pause().stop().restart().start().resume();
        LivenessActivity activity = controller.get();
        assertTrue(activity.mErrorDialog.isShowing());
        assertTrue(results.isEmpty());
        activity.errorDialogCancel.performClick();
        assertEquals(Constants.ResPair.DO_IT_LATER.code, ((CommonFaceCollectCancel) results.get(0)).getCode());

        // Retrying, then leaving again, ends the last attempt: it is reported to the server, which refuses it.
        results.clear();
        controller = collect("SN-4", 2).create().start().resume();
        controller.pause().stop().restart().start().resume();
        // OK starts the last attempt; leaving once more uses it up, which reports the failure and
        // sends the attempt to the server.
        controller.get().errorDialogOK.performClick();
        controller.pause().stop().restart().start().resume().visible();
        assertEquals(Constants.ResPair.EXCEED_RETRY_TIMES.code, onlyFail().getErrCode());
        // The report reaches the server on its own, so the test polls for it rather than checking
        // at once.
        awaitCall("hackInspect 2001 SN-4");
    }
}
