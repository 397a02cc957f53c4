/*
 * Checks UPMiProxy.getMiPromotion, the static entry through which a caller asks a running payment,
 * found by its tn, for the promotions of one card. PayServer is loaded with one order holding one
 * card and its promotion options. Its URL goes into the uppay.server.url system property before
 * any payment starts. A payment answers only while its PayActivity lives, because destroying the
 * activity removes its engine from the proxy.
 */
package com.unionpay.mobile.android.engine;

import static com.unionpay.mobile.android.nocard.views.OrderPageTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.unionpay.mobile.android.engine.mi.UPMiProxy;
import com.unionpay.mobile.android.nocard.views.NoCardPayView2;
import com.unionpay.uppay.PayActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.PayServer;

/** The Mi wallet asks the running payment (by its tn) for a card's promotions through UPMiProxy. */
@RunWith(RobolectricTestRunner.class)
public class MiPromotionTest {
    static PayServer server;
    /**
     * Compared verbatim with the returned promotions text, so its exact spacing matters.
     */
    static final String OPTIONS = "[{\"label\":\"5 off\",\"value\":\"P5\"}]";

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PayServer();
        PayServer.Order order = new PayServer.Order("T3001", "20.00", "Books", "M02");
        order.cards.put(new JSONObject().put("pan", "6222000000002222").put("bind_id", "b2")
                .put("promotion", new JSONObject().put("options", new JSONArray(OPTIONS))));
        server.addOrder(order);
        System.setProperty("uppay.server.url", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static Bundle ask(String id, String mpan) {
        Bundle in = new Bundle();
        in.putString("id", id);
        in.putString("mpan", mpan);
        in.putString("isQRCard", "false");
        // isQRCard is passed as the string "false", not as a boolean.
        return UPMiProxy.getMiPromotion(in);
    }

    @Test
    public void runningPaymentAnswersItsCardsPromotionsUntilItEnds() throws Exception {
        Intent intent = new Intent().putExtra("reqOriginalId", 2).putExtra("tn", "T3001");
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        PayActivity activity = controller.get();
        // Waiting for the order page makes sure the payment for T3001 is running before the proxy
        // is asked.
        top(activity, NoCardPayView2.class);
        Bundle out = ask("T3001", "6222000000002222");
        assertEquals("0000", out.getString("resultCode"));
        assertEquals(OPTIONS, out.getString("promotions"));
        // a card the order does not hold: the server's refusal "01"
        assertEquals("0001", ask("T3001", "6222000000009999").getString("resultCode"));
        // no payment runs for this id
        assertEquals("0102", ask("T0000", "6222000000002222").getString("resultCode"));
        controller.destroy();
        assertEquals("0102", ask("T3001", "6222000000002222").getString("resultCode"));
        // Once the activity is destroyed, the proxy's engine map is empty, so the same tn now gets
        // 0102.
        assertTrue(UPMiProxy.mPayEngines.isEmpty());
    }
}
