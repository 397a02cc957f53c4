/*
 * Runs a launched PayActivity against a local PayServer and a bound MiTsmService, then checks the
 * plug-in's final status. startServer runs once per class: it starts the server, keeps its URL and
 * sets the signing key properties. Each test then calls launch, which registers a new order, waits
 * for the order page and fills in the wallet order fields of that page's config before a MiPayView
 * is shown. The flow runs on the main looper, so await keeps advancing it while it polls.
 */
package com.unionpay.mobile.android.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.nocard.views.NoCardPayView2;
import com.unionpay.mobile.android.pro.views.MiPayView;
import com.unionpay.uppay.PayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.server.PayServer;
import standin.wallet.MiTsmService;

/** A Mi wallet payment: the bound Mi TSM app verifies the order, gives the PIN, the pay server pays, the app is told. */
@RunWith(RobolectricTestRunner.class)
public class MiPayTest {
    static PayServer server;
    static String url;
    /**
     * Counter that makes each order number unique across tests: mi1, mi2, and so on.
     */
    static int orders;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PayServer();
        url = server.start(0);
        // The key comes from MiTsmService's constants and is set as properties before any test
        // launches the plug-in.
        System.setProperty("mi.sign.modulus", MiTsmService.MODULUS);
        System.setProperty("mi.sign.privateExponent", MiTsmService.PRIVATE_EXPONENT);
    }

    static <T> T await(Callable<T> condition) throws Exception {
        // Up to 300 rounds, each advancing the main looper by 500 ms and sleeping 20 ms for other
        // threads, so about 150 s of looper time before it gives up.
        for (int i = 0; i < 300; i++) {
            T value = condition.call();
            // Both null and Boolean.FALSE mean not yet; any other value, such as true, ends the
            // wait and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The order page of a launched plug-in, with the Mi TSM stand-in reachable by its intent. */
    static PayActivity launch(String amount) throws Exception {
        // Binding this intent yields the binder from MiTsmService.onBind, so the plug-in's
        // bindService reaches it inside the test.
        Intent bind = new Intent("com.unionpay.tsmservice.mi.UPTsmService").setPackage("com.unionpay.tsmservice.mi");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.unionpay.tsmservice.mi", MiTsmService.class.getName()),
                Robolectric.setupService(MiTsmService.class).onBind(bind));
        // The order id grows with each call, so each test pays its own order.
        PayServer.Order order = new PayServer.Order("mi" + (++orders), amount, "Tea", "M1");
        order.pendingPolls = 1;
        server.addOrder(order);
        Intent intent = new Intent().putExtra("reqOriginalId", "1").putExtra("tn", order.tn).putExtra("server", url);
        final PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The order page must be on top before its config can be read.
        await(() -> activity.getTopView() instanceof NoCardPayView2);
        MobileConfig config = ((NoCardPayView2) activity.getTopView()).config;
        // the order as the wallet hands it to the plug-in
        config.miPayOrderId = order.tn;
        config.miPayMerchantId = order.merId;
        config.miPayAmount = amount;
        config.miPayCurrency = "156";
        config.miPayCertId = "1";
        return activity;
    }

    @Test
    public void paysWithTheWalletCardAndItsPin() throws Exception {
        final PayActivity activity = launch("1200");
        MiPayView page = new MiPayView(activity, activity.payInfo, "6231000000001234", null);
        activity.showView(page);
        await(() -> activity.isFinishing());
        // Amount 1200 completes: the plug-in reports success and MiTsmService recorded result 0.
        assertEquals("success", page.config.pluginDescriptor.status);
        assertEquals("0", MiTsmService.lastPayResult);
    }

    @Test
    public void declinedVerifyCancels() throws Exception {
        final PayActivity activity = launch("990000");
        MiPayView page = new MiPayView(activity, activity.payInfo, "6231000000001234", null);
        activity.showView(page);
        await(() -> activity.isFinishing());
        // Amount 990000 is the declined case: the status is cancel, and the result intent's extras
        // mention cancel.
        assertEquals("cancel", page.config.pluginDescriptor.status);
        assertTrue(shadowOf(activity).getResultIntent().getExtras().toString().contains("cancel"));
    }
}
