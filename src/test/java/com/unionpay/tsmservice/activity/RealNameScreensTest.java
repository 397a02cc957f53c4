/*
 * Drives the real-name screens under Robolectric: the guide screen, the name-and-ID screen, the
 * agreement page and the face screen. Each screen is built from an Intent that carries the
 * caller's package name and a request encrypted for it. setUp registers an Outcome for CALLER with
 * UPRealNameCallbackManager and sets up the caller's session key, which callerIntent needs before
 * it can encrypt anything. The tests click through or close screens, then check the next started
 * Intent, a toast, or the code that reached Outcome once the activity was destroyed. collectFace
 * polls the main looper because the face step starts the liveness screen only after asynchronous
 * work.
 */
package com.unionpay.tsmservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.unionpay.liveness.data.bean.UPDataEngine;

import com.unionpay.liveness.ui.LivenessActivity;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.R;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPRealNameCallbackManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class RealNameScreensTest {

    static final String CALLER = "com.example.wallet";

    /**
     * Holds the last result or error reported for CALLER; both stay null until a callback arrives,
     * so a null errorCode means nothing was reported.
     */
    static class Outcome extends ITsmCallback.Stub {
        Bundle result;
        String errorCode;
        String errorDesc;

        @Override
        public void onResult(Bundle bundle) {
            result = bundle;
        }

        @Override
        public void onError(String code, String desc) {
            errorCode = code;
            errorDesc = desc;
        }
    }

    Application app;
    Outcome outcome;

    @BeforeClass
    public static void servers() throws Exception {
        StandInServers.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        outcome = new Outcome();
        // The callback is registered before any screen is built, so a screen that finishes during
        // setup still has somewhere to report.
        UPRealNameCallbackManager.INSTANCE.add(CALLER, outcome);
        // The caller's session key, as its key exchange with the service leaves it.
        String publicKey = IJniInterface.gPK(new String[] {CALLER});
        IJniInterface.eK(new StringBuilder(publicKey).reverse().toString(), new String[] {CALLER});
    }

    /** The extras a caller's client sends: its package name and its request encrypted for it. */
    Intent callerIntent(Class<? extends Activity> screen, String json) {
        Intent intent = new Intent(app, screen);
        intent.putExtra("packageName", CALLER);
        // eMWPN encrypts the JSON for CALLER with the session key made in setUp, so this only
        // works after setUp has run.
        intent.putExtra("encryptData", IJniInterface.eMWPN(CALLER, json));
        return intent;
    }

    /**
     * Reads the latest toast through its custom layout's tv_toast_msg view; if no toast has been
     * shown, getLatestToast returns null and this throws.
     */
    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    @Test
    public void guideLeadsToTheNameAndIdScreenAndTheFaceStep() throws Exception {
        ActivityController<RealNameAuthGuideActivity> guide = Robolectric.buildActivity(RealNameAuthGuideActivity.class,
                callerIntent(RealNameAuthGuideActivity.class,
                        "{\"userId\":\"u1\",\"merchantId\":\"m1\",\"userName\":\"Zhang San\"}")).setup();
        // The guide starts the next screen for a result, so the test reads that Intent from the
        // activity's shadow and builds the screen itself.
        guide.get().<Button>findView(R.id.btn_start_real_name).performClick();
        Intent next = shadowOf(guide.get()).getNextStartedActivityForResult().intent;
        assertEquals(RealNameAuthActivity.class.getName(), next.getComponent().getClassName());

        RealNameAuthActivity auth = Robolectric.buildActivity(RealNameAuthActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.real_name_authentication), auth.titleView.getText().toString());
        EditText name = auth.findView(R.id.et_user_name);
        EditText id = auth.findView(R.id.et_id_card);
        final Button start = auth.findView(R.id.btn_start_face_collect);
        // The request's userName prefills the name field, and the field is disabled so it can't be
        // edited.
        assertEquals("Zhang San", name.getText().toString());
        assertFalse(name.isEnabled());
        // An ID number is cut to 18 characters, and the face step needs it and the agreement.
        id.setText("11010519491231002X99");
        // Twenty characters go in and the last two are dropped, which leaves 18.
        assertEquals("11010519491231002X", id.getText().toString());
        assertFalse(start.isEnabled());
        auth.<CheckBox>findView(R.id.cb_agreement).setChecked(true);
        assertTrue(start.isEnabled());
        auth.faceAgreementView.performClick();
        Intent agreement = shadowOf(auth).getNextStartedActivity();
        assertEquals(RealNameAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        RealNameAgreementActivity page = Robolectric.buildActivity(RealNameAgreementActivity.class, agreement).setup().get();
        // The agreement page loads RealNameAgreementActivity.agreementUrl into its WebView.
        assertEquals(RealNameAgreementActivity.agreementUrl, shadowOf(page.webView).getLastLoadedUrl());

        // The face step: a face SN from the face server, then the liveness screen, whose face SDK
        // refuses its licence.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        collectFace(new Runnable() {
            @Override
            public void run() {
                start.performClick();
            }
        });
        // The refusal stays on the name and ID screen with the liveness check's message and code.
        assertFalse(auth.isFinishing());
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg);
        // The refusal's code is at the end of the toast in brackets; the full text is the
        // assertion message, so a failure shows what was shown instead.
        assertTrue(message.getText().toString(), message.getText().toString().endsWith("[998]"));
    }

    @Test
    public void idNumberWithAWrongCheckCharacterIsRefusedOnTheScreen() throws Exception {
        // The screen is started directly with a plain "params" extra rather than through
        // callerIntent, so no encryption or session is involved.
        Intent intent = new Intent(app, RealNameAuthActivity.class)
                .putExtra("params", "{\"userId\":\"u1\",\"merchantId\":\"m1\",\"userName\":\"Zhang San\"}");
        RealNameAuthActivity auth = Robolectric.buildActivity(RealNameAuthActivity.class, intent).setup().get();
        // Exactly 18 characters, so nothing is cut, but the last one is a digit where the number
        // used in the first test has X.
        auth.idCardEdit.setText("110105194912310021");
        auth.agreementCheckBox.setChecked(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The reset makes the loop below wait for a new toast instead of finding one left by an
        // earlier step.
        ShadowToast.reset();
        auth.startButton.performClick();
        // Up to 100 rounds of 10 ms, about one second, because the refusal's toast appears only
        // after main-looper work.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.id_card_invalid), toastText());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void guideRefusesARequestWithoutMerchant() {
        ActivityController<RealNameAuthGuideActivity> guide = Robolectric.buildActivity(RealNameAuthGuideActivity.class,
                callerIntent(RealNameAuthGuideActivity.class, "{\"userId\":\"u1\"}")).setup();
        // Idling runs the posted refusal, which shows the toast and finishes the guide.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.get().isFinishing());
        assertEquals(app.getString(R.string.parameter_passed_error), toastText());
        // The error reaches Outcome only when the activity is destroyed, so the code is checked
        // after destroy.
        guide.destroy();
        assertEquals("1006000047", outcome.errorCode);
    }

    @Test
    public void guideCancelledAtTheIdScreenReportsTheCancel() {
        ActivityController<RealNameAuthGuideActivity> guide = Robolectric.buildActivity(RealNameAuthGuideActivity.class,
                callerIntent(RealNameAuthGuideActivity.class, "{\"userId\":\"u1\",\"merchantId\":\"m1\"}")).setup();
        guide.get().startRealNameAuth();
        Intent next = shadowOf(guide.get()).getNextStartedActivityForResult().intent;
        // Result code 2 from the ID screen is handled as a cancel, and after destroy the guide
        // reports 1006041003.
        shadowOf(guide.get()).receiveResult(next, 2, null);
        guide.destroy();
        assertEquals("1006041003", outcome.errorCode);
    }

    /**
     * Starts the face step, plays the liveness screen's part once it is started (it hands back the
     * token of the collected face) and lets the face check run.
     */
    void collectFace(Runnable startStep) throws Exception {
        // The engine's listener is cleared before this face step starts.
        UPDataEngine.getInstance().setListener(null);
        DeviceUtils.deviceProfile.deviceId = "9F7F2A4790";  // the device's CPLC, as its wallet gives it
        // Clearing makes sure the loop below returns only an activity started by this step.
        shadowOf(app).clearNextStartedActivities();
        startStep.run();
        Intent liveness = null;
        // Up to 300 rounds of 10 ms, about three seconds, for the face server round trip to start
        // the liveness screen; if none starts, liveness is still null and the next line throws.
        for (int i = 0; i < 300 && liveness == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            liveness = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LivenessActivity.class.getName(), liveness.getComponent().getClassName());
        // The liveness screen runs for real: its face SDK holds no licence, so it reports the refusal.
        ActivityController<LivenessActivity> screen = Robolectric.buildActivity(LivenessActivity.class, liveness).setup();
        // Waits until the liveness screen finishes itself after its SDK refuses.
        for (int i = 0; i < 300 && !screen.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two more idles carry the liveness outcome back to the calling screen and let it show its
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void faceScreenReportsARefusedCamera() {
        ActivityController<RealNameFaceActivity> face = Robolectric.buildActivity(RealNameFaceActivity.class,
                callerIntent(RealNameFaceActivity.class, "{\"userId\":\"u1\",\"merchantId\":\"m1\"}")).setup();
        assertFalse(face.get().isFinishing());
        // The face screen asks for the camera during setup, so the request is already recorded.
        String[] asked = shadowOf(face.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // Request code 1 with PERMISSION_DENIED stands for the user refusing the camera.
        face.get().onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(face.get().isFinishing());
        face.destroy();
        assertEquals("1006000055", outcome.errorCode);
        assertEquals(app.getString(R.string.user_refuse_camera), outcome.errorDesc);
    }

    @Test
    public void faceScreenClosedWithoutAResultReportsTheCancel() {
        ActivityController<RealNameFaceActivity> face = Robolectric.buildActivity(RealNameFaceActivity.class,
                callerIntent(RealNameFaceActivity.class, "{\"merchantId\":\"m1\"}")).setup();
        // This request has no userId, so the face screen finishes during setup.
        assertTrue(face.get().isFinishing());
        face.destroy();
        assertEquals("1006000047", outcome.errorCode);
        // The screen removes the encryptData extra from its intent after reading it.
        assertNull(face.get().getIntent().getStringExtra("encryptData"));
    }
}
