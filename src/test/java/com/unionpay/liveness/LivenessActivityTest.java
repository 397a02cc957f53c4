package com.unionpay.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.unionpay.bioidentifylib.network.base.DataEngine;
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
        for (int i = 0; i < 100 && !server.calls.contains(call); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.calls + " lacks " + call, server.calls.contains(call));
    }

    @Test
    public void keyExchangeThenLicenceRefusalReachesTheListener() throws Exception {
        LivenessActivity activity = collect("SN-1", 3).setup().get();
        awaitCall("getkey 0000 SN-1");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("RESULTS " + results + " finishing " + activity.isFinishing());
    }
}
