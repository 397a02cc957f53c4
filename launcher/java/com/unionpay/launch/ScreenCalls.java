/*
 * Acts as a wallet client, and as its user, on the card service's screens. run prepares the device
 * through TsmCalls, installs one client package with its certificate and exchanges keys once;
 * every call word then reuses that client. keyboard, realname and fund build with Robolectric the
 * activities that the service names or starts, then tap, type into or fetch them; update publishes
 * a file through UpdateFileHost and lets UPTsmDownloadService check it. Each screen is drawn on
 * white by screen(), and settle here idles the looper in 50 ms rounds.
 */
package com.unionpay.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.liveness.data.bean.UPDataEngine;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsmservice.ITsmActivityCallback;
import com.unionpay.tsmservice.OnSafetyKeyboardCallback;
import com.unionpay.tsmservice.R;
import com.unionpay.tsmservice.activity.QuickPassFundActivity;
import com.unionpay.tsmservice.activity.RealNameAgreementActivity;
import com.unionpay.tsmservice.activity.RealNameAuthActivity;
import com.unionpay.tsmservice.activity.RealNameAuthGuideActivity;
import com.unionpay.tsmservice.data.UpdateInfo;
import com.unionpay.tsmservice.keyboard.KeyboardActivity;
import com.unionpay.tsmservice.request.ClearEncryptDataRequestParams;
import com.unionpay.tsmservice.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.result.GetEncryptDataResult;
import com.unionpay.tsmservice.update.UPTsmDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import standin.server.StandInServers;
import standin.server.UpdateFileHost;

/**
 * The caller's and the user's part on the card service's screens: "keyboard:DIGITS" shows the safety
 * keyboard through the service, taps the digits and asks for the PIN block; "realname:NAME:ID" walks the
 * real-name screens as a wallet starts them; "fund:INDEX" opens a fund page; "update:good|bad" hands the
 * update service a file whose digest matches or not. Each screen's texts are printed and a PNG saved.
 */
public final class ScreenCalls {

    public static void run(Application app, List<String> calls) throws Exception {
        TsmCalls.device(app);
        TsmCalls.Client client = TsmCalls.Client.install(app, "com.example.wallet", 10123, "wallet release certificate");
        // exchangeKeys runs once, before any call, and every call below uses the same client.
        client.exchangeKeys();
        for (String call : calls) {
            // Each word is split on ':', so a name or ID containing ':' gets cut; missing parts
            // fall back to defaults: keyboard 123456, realname empty strings, fund index 0.
            String[] a = call.split(":");
            System.out.println("== " + call);
            if ("keyboard".equals(a[0])) {
                keyboard(app, client, a.length > 1 ? a[1] : "123456");
            } else if ("realname".equals(a[0])) {
                realName(app, client, a.length > 1 ? a[1] : "", a.length > 2 ? a[2] : "");
            } else if ("fund".equals(a[0])) {
                // An index that is not a number throws NumberFormatException.
                Intent intent = new Intent(app, QuickPassFundActivity.class).putExtra("keyIndex", a.length > 1 ? Integer.parseInt(a[1]) : 0);
                QuickPassFundActivity fund = Robolectric.buildActivity(QuickPassFundActivity.class, intent).setup().get();
                // Thirty rounds of 50 ms, about 1.5 s, for the activity to choose and load its
                // page.
                settle(30);
                // webView is read from the activity's field; when it is null, or has loaded
                // nothing, no page is fetched.
                String page = fund.webView == null ? null : Shadows.shadowOf(fund.webView).getLastLoadedUrl();
                System.out.println("page " + page);
                if (page != null) {
                    // The WebView's part, which Robolectric does not play: fetch the page.
                    try (java.io.InputStream in = new java.net.URL(page).openStream()) {
                        System.out.println(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                }
                // The PNG name carries the index, e.g. fund:2 writes target/fund2.png.
                screen(fund, "target/fund" + intent.getIntExtra("keyIndex", 0) + ".png");
            } else if ("update".equals(a[0])) {
                // Any word other than bad, or no word at all, gives the matching digest.
                update(app, !(a.length > 1 && "bad".equals(a[1])));
            }
        }
    }

    /**
     * Each round is 50 ms, half of Launcher.settle's, and the caller picks the number of rounds.
     */
    static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    static void screen(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size is at least 1x1, as in Launcher's save; the bitmap is erased to white so
        // transparent areas print white, and only the activity's own window is drawn, never its
        // dialogs.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " saved to " + png + (activity.isFinishing() ? " (finished)" : ""));
    }

    static void keyboard(Application app, TsmCalls.Client client, String digits) throws Exception {
        TsmCalls.Callback init = new TsmCalls.Callback();
        // init goes through the client first, and its code prints once the callback answers.
        client.call(new String[] {"init"}, init);
        System.out.println("init " + init.await().code());
        SafetyKeyboardRequestParams style = new SafetyKeyboardRequestParams();
        // Each request here carries client.reserve(), taken just before the call.
        style.setReserve(client.reserve());
        style.setTitle("Enter your card PIN");
        style.setTitleHeight(40);
        style.setKeyboardHeight(300);
        style.setTitleColor(Color.WHITE);
        style.setNumberKeyColor(Color.BLACK);
        style.setNumSize(28);
        style.setEnableOKBtn(1);
        style.setDefaultPosition(1);
        // -1: no colour of the caller's, so the keyboard's own look stays.
        style.setKeyboardBgColor(-1);
        style.setTitleBgColor(-1);
        style.setDoneBgColor(-1);
        style.setDelBgColor(-1);
        style.setNumBgColor(-1);
        // A one-slot array lets the anonymous callback hand back the intent it is asked to start.
        final Intent[] started = new Intent[1];
        OnSafetyKeyboardCallback events = new OnSafetyKeyboardCallback.Stub() {
            @Override
            public void onShow() {
                System.out.println("keyboard onShow");
            }

            @Override
            public void onHide() {
                System.out.println("keyboard onHide");
            }

            @Override
            public void onEditorChanged(int length) {
                System.out.println("keyboard onEditorChanged " + length);
            }
        };
        ITsmActivityCallback starter = new ITsmActivityCallback.Stub() {
            @Override
            public void startActivity(String packageName, String className, int flags, Bundle data) {
                // The service asks for the keyboard's start through this callback; the intent is
                // only recorded here and built into an activity below.
                started[0] = new Intent().setClassName(packageName, className).putExtras(data);
            }
        };
        client.asCaller();
        System.out.println("showSafetyKeyboard returned " + client.service.showSafetyKeyboard(style, 2000, events, starter));
        // The keyboard is built from the intent the service asked for, so it gets the service's
        // extras.
        KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class, started[0]).setup().get();
        for (char digit : digits.toCharArray()) {
            // Each digit character maps to the view id equal to its value, e.g. '7' - '0' = 7.
            keyboard.keyboardView.findViewById(digit - '0').performClick();
        }
        // The PNG is taken after the digits and before the view with id 10 is clicked.
        screen(keyboard, "target/keyboard.png");
        keyboard.keyboardView.findViewById(10).performClick();
        // The PIN block is requested, then the keyboard data is cleared and the block requested
        // again, so the log shows both answers.
        System.out.println("PIN block " + pinBlock(client));
        client.asCaller();
        ClearEncryptDataRequestParams clear = new ClearEncryptDataRequestParams();
        clear.setReserve(client.reserve());
        System.out.println("clearKeyboardEncryptData returned " + client.service.clearKeyboardEncryptData(clear, 2000));
        System.out.println("PIN block after clearing " + pinBlock(client));
    }

    static String pinBlock(TsmCalls.Client client) throws Exception {
        GetEncryptDataRequestParams params = new GetEncryptDataRequestParams();
        params.setReserve(client.reserve());
        params.setType(2000);
        // The card number goes through client.seal before it is set.
        params.setPan(client.seal("6222021234567890123"));
        TsmCalls.Callback cb = new TsmCalls.Callback();
        client.asCaller();
        client.service.getEncryptData(params, cb);
        cb.await();
        // With a result, its code and decoded data print; otherwise the error code and description
        // print.
        return cb.result != null ? cb.code() + " " + ((GetEncryptDataResult) client.result(cb.result)).getData()
                : cb.errorCode + " " + cb.errorDesc;
    }

    static void realName(Application app, TsmCalls.Client client, String name, String id) throws Exception {
        TsmCalls.Callback outcome = new TsmCalls.Callback();
        // The service keeps the caller's callback until the screens are done; its start names the guide screen.
        Intent intent = client.startRealName(outcome, "user-1", "merchant-1");
        // A null intent ends the walk before any screen is built.
        if (intent == null) {
            return;
        }
        ActivityController<RealNameAuthGuideActivity> guide = Robolectric.buildActivity(RealNameAuthGuideActivity.class, intent).setup();
        screen(guide.get(), "target/realname-guide.png");
        // A guide screen that finished during setup ends the walk after its PNG is saved.
        if (guide.get().isFinishing()) {
            return;
        }
        guide.get().findViewById(R.id.btn_start_real_name).performClick();
        // The guide starts the auth screen for a result; this intent is kept so the result can be
        // sent back to the guide later.
        Intent next = Shadows.shadowOf(guide.get()).getNextStartedActivityForResult().intent;
        RealNameAuthActivity auth = Robolectric.buildActivity(RealNameAuthActivity.class, next).setup().get();
        ((EditText) auth.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) auth.findViewById(R.id.et_id_card)).setText(id);
        ((CheckBox) auth.findViewById(R.id.cb_agreement)).setChecked(true);
        screen(auth, "target/realname-auth.png");
        System.out.println("name " + auth.userNameEdit.getText() + ", ID number " + auth.idCardEdit.getText()
                + ", face check button enabled " + auth.startButton.isEnabled());
        // The face step is tried only when the filled name, ID and agreement have enabled
        // startButton.
        if (!auth.startButton.isEnabled()) {
            return;
        }
        auth.faceAgreementView.performClick();
        Intent terms = Shadows.shadowOf(auth).getNextStartedActivity();
        // The agreement link opens the terms screen, which is built and drawn and then left alone.
        screen(Robolectric.buildActivity(RealNameAgreementActivity.class, terms).setup().get(), "target/realname-agreement.png");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Camera permission is granted and queued starts are cleared, so the next start read after
        // the click is the face step's.
        Shadows.shadowOf(app).clearNextStartedActivities();
        // The device's CPLC, as its wallet gives it to the face server's requests.
        DeviceUtils.deviceProfile.deviceId = "9F7F2A4790";
        UPDataEngine.getInstance().setListener(null);
        auth.startButton.performClick();
        Intent liveness = null;
        // Polls up to 100 rounds of 50 ms, about 5 s, for the app to start an activity.
        for (int i = 0; i < 100 && liveness == null; i++) {
            settle(1);
            liveness = Shadows.shadowOf(app).getNextStartedActivity();
        }
        System.out.println("face step started " + (liveness == null ? null : liveness.getComponent().getClassName()));
        if (liveness == null) {
            // With no face step, the latest toast gives the reason, read from the tv_toast_msg
            // view in its layout.
            Toast toast = ShadowToast.getLatestToast();
            System.out.println("message: " + (toast == null ? null
                    : ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText()));
            return;
        }
        // The liveness screen runs for real: its face SDK holds no licence, so it reports the refusal to the face step.
        screen(Robolectric.buildActivity(Class.forName(liveness.getComponent().getClassName()).asSubclass(Activity.class), liveness)
                .setup().get(), "target/realname-face.png");
        // Five rounds of 50 ms for the refusal to reach the toast and the auth screen's result.
        settle(5);
        Toast refusal = ShadowToast.getLatestToast();
        System.out.println("message: " + (refusal == null ? null
                : ((TextView) refusal.getView().findViewById(R.id.tv_toast_msg)).getText()));
        System.out.println("real-name screen finished " + auth.isFinishing() + " with result " + Shadows.shadowOf(auth).getResultCode());
        // The auth screen's result code reaches the guide through receiveResult with the start's
        // intent and no data; the guide is then destroyed, and the caller's callback is awaited.
        Shadows.shadowOf(guide.get()).receiveResult(next, Shadows.shadowOf(auth).getResultCode(), null);
        guide.destroy();
        outcome.await();
        System.out.println("caller callback: result " + outcome.result + ", error " + outcome.errorCode);
    }

    static void update(Application app, boolean good) throws Exception {
        byte[] file = "card service update".getBytes(StandardCharsets.UTF_8);
        UpdateFileHost.publish("tsm-update.apk", file);
        StringBuilder sha1 = new StringBuilder();
        // The digest covers the published bytes for good and a single byte 1 for bad, so only good
        // matches; each byte prints as two lowercase hex digits.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(good ? file : new byte[] {1})) {
            sha1.append(String.format("%02x", b));
        }
        java.io.File storage = android.os.Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // The storage path is registered with 1000 blocks in total, free and available, so a
        // free-space check on it finds room.
        ShadowStatFs.registerStats(storage, 1000, 1000, 1000);
        UpdateInfo info = new UpdateInfo();
        // The value returned by StandInServers.start() forms the base of the download URL.
        info.setDownloadUrl(StandInServers.start() + "update/tsm-update.apk");
        info.setClientDigest(sha1.toString());
        UPTsmDownloadService service = Robolectric.buildService(UPTsmDownloadService.class,
                new Intent(app, UPTsmDownloadService.class).putExtra("info", info)).create().startCommand(0, 1).get();
        // Polls while downloadStatus stays 1, up to 100 rounds of 50 ms.
        for (int i = 0; i < 100 && service.downloadStatus == 1; i++) {
            settle(1);
        }
        // The next activity the app started, if any, prints with its action and data.
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        System.out.println("digest " + info.getClientDigest() + ": download status " + service.downloadStatus
                + ", install " + (install == null ? null : install.getAction() + " " + install.getData()));
    }
}
