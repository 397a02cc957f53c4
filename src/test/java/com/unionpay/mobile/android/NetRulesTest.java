/*
 * Checks two entry points of the payment plug-in without any UI. NetHelper.parseIntent fills a
 * PaymentData from an SDK-style intent or from a uppay or uppowpay link.
 * NetworkHandler.handleMessage turns a NetResult into either an onMessage or an onError call on
 * its ErrorListener, and each reply here runs on a new handler with a fresh Recorder.
 */
package com.unionpay.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Base64;

import com.unionpay.mobile.android.data.PaymentData;
import com.unionpay.mobile.android.interfc.ErrorListener;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.net.NetHelper;
import com.unionpay.mobile.android.net.NetResult;
import com.unionpay.mobile.android.net.NetworkHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** How the launch intent is read, and how server replies become messages or error ids. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {
    static {
        // Loaded once when the class initializes, before any test method runs.
        System.loadLibrary("entryexpro");
    }

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parseIntentReadsTheMerchantStartAndTheWebStart() throws Exception {
        PaymentData data = new PaymentData(context);
        // An intent with neither extras nor data is refused.
        assertFalse(NetHelper.parseIntent(context, new Intent(), data));

        Intent sdk = new Intent().putExtra("reqOriginalId", 2).putExtra("tn", "T1").putExtra("ex_mode", "01")
                .putExtra("server", "http://127.0.0.1:1/pay").putExtra("se_type", "33");
        // The assertions below show where the extras land: tn in df65 and server in remark.
        assertTrue(NetHelper.parseIntent(context, sdk, data));
        assertEquals(0, data.retryTimes);
        assertEquals("T1", data.df65);
        assertEquals(1, data.optionIndex);
        assertEquals("http://127.0.0.1:1/pay", data.remark);
        assertEquals(-12226561, data.cardCount);

        // An intent without tn is refused.
        assertFalse(NetHelper.parseIntent(context, new Intent().putExtra("reqOriginalId", 2), new PaymentData(context)));

        String order = "tn=T2,usetestmode=true,ResultURL=https%3A%2F%2Fshop%2Fr%3Fok%3D,scheme=shop,packageName=com.shop";
        // The order text is Base64-encoded without line breaks and then URL-encoded, so it
        // survives as the paydata query parameter.
        String paydata = URLEncoder.encode(Base64.encodeToString(order.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        PaymentData web = new PaymentData(context);
        Intent fromWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("uppay://pay?style=token&paydata=" + paydata));
        assertTrue(NetHelper.parseIntent(context, fromWeb, web));
        // The uppay scheme sets retryTimes to 1001 and the uppowpay scheme below sets 1000. The
        // URL-decoded ResultURL lands in tipMessage and packageName lands in orderId.
        assertEquals(1001, web.retryTimes);
        assertEquals("T2", web.df65);
        assertEquals(1, web.optionIndex);
        assertEquals("https://shop/r?ok=", web.tipMessage);
        assertEquals("com.shop", web.orderId);

        PaymentData app = new PaymentData(context);
        Intent fromApp = new Intent(Intent.ACTION_VIEW, Uri.parse("uppowpay://pay?style=token&paydata=" + paydata));
        assertTrue(NetHelper.parseIntent(context, fromApp, app));
        assertEquals(1000, app.retryTimes);
        // Another style is not a payment.
        assertFalse(NetHelper.parseIntent(context,
                new Intent(Intent.ACTION_VIEW, Uri.parse("uppay://pay?style=web&paydata=" + paydata)), new PaymentData(context)));
    }

    static final class Recorder implements ErrorListener {
        /**
         * Starts at -1 so a recorder that got no error can be told apart from one that did.
         */
        int error = -1;
        String title;
        String message;

        @Override
        public void onError(PayInfo info, int id, String title, String params) {
            error = id;
            this.title = title;
        }

        @Override
        public void onMessage(PayInfo info, String message) {
            this.message = message;
        }
    }

    /**
     * Calls handleMessage directly with what 0 instead of posting it, so the listener has already
     * been called by the time this returns.
     */
    Recorder reply(int status, String body) {
        NetworkHandler handler = new NetworkHandler(context);
        Recorder r = new Recorder();
        handler.callback = r;
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = new NetResult(status, body, new PayInfo(1));
        handler.handleMessage(msg);
        return r;
    }

    @Test
    public void repliesBecomeMessagesOrErrorIds() {
        // An empty body and a body that is not JSON both give error id 2.
        assertEquals(2, reply(0, "").error);
        assertEquals(2, reply(0, "not a sealed reply").error);
        // An unsealed reply is taken only as an error.
        Recorder plainError = reply(0, "{\"resp\":\"05\",\"msg\":\"Declined\"}");
        assertEquals(3, plainError.error);
        assertEquals("Declined", plainError.title);
        // resp 21 maps to its own id 8, rather than the id 3 that resp 05 gave.
        assertEquals(8, reply(0, "{\"resp\":\"21\",\"msg\":\"Timeout\"}").error);
        // Even resp 00 gives error 2 when the reply is not sealed.
        assertEquals(2, reply(0, "{\"resp\":\"00\",\"params\":{}}").error);
        // A sealed reply with resp 00 hands its params on.
        String sealed = com.unionpay.mobile.android.nocard.utils.IJniInterface.encryptMessageSM(0,
                "{\"resp\":\"00\",\"params\":{\"qn\":\"1\"}}");
        assertEquals("{\"qn\":\"1\"}", reply(0, sealed).message);
        // With a non-zero status and no body, the status itself comes back as the error id, here
        // 404.
        assertEquals(404, reply(404, null).error);
    }
}
