/*
 * A client installed through TsmCalls exchanges keys and asks the service to start the real-name
 * screens, and the test builds the guide screen from the Intent that comes back. Starting the
 * screen sends nothing to the client's callback. Leaving the guide through pause, stop and destroy
 * without finishing the check reports 1006000047, which cb.await waits for.
 */
package com.unionpay.tsmservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.unionpay.launch.TsmCalls;
import com.unionpay.launch.TsmCalls.Callback;
import com.unionpay.launch.TsmCalls.Client;
import com.unionpay.tsmservice.activity.RealNameAuthGuideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServers;

/** A client starts the real-name screens through commonInterface 2010 and gets their outcome on its callback. */
@RunWith(RobolectricTestRunner.class)
public class RealNameStartTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandInServers.start();
    }

    @Test
    public void theScreenTheServiceNamesAnswersTheCallersCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TsmCalls.device(app);
        // The uid 10600 and the certificate string are passed to Client.install as given.
        Client client = Client.install(app, "com.example.rn", 10600, "cert:com.example.rn");
        client.exchangeKeys();
        Callback cb = new Callback();
        Intent started = client.startRealName(cb, "user-1", "merchant-1");
        assertEquals(RealNameAuthGuideActivity.class.getName(), started.getComponent().getClassName());
        // the start itself reaches the caller's own callback only as the launch
        assertNull(cb.result);
        assertNull(cb.errorCode);
        ActivityController<RealNameAuthGuideActivity> guide = Robolectric.buildActivity(RealNameAuthGuideActivity.class, started).setup();
        assertFalse(guide.get().isFinishing());
        // The guide decrypted the client's request, so its userId is the one startRealName sent.
        assertEquals("user-1", guide.get().request.getUserId());
        guide.pause().stop().destroy();
        // left without finishing the check
        assertEquals("1006000047", cb.await().errorCode);
    }
}
