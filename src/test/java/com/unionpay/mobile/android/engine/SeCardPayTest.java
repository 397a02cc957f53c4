/*
 * One end-to-end test calls PaymentEngine step by step against an in-process UPServiceTsm, a
 * SimulatedSe and the servers started in servers(). Every engine call answers through one listener
 * that appends a line to results. Each step therefore waits until the list reaches its next size
 * before checking the newest entry. Replies from the payment server are captured separately by
 * replacing the activity's NetworkHandler callback.
 */
package com.unionpay.mobile.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.unionpay.launch.TsmCalls;
import com.unionpay.launch.TsmCalls.Callback;
import com.unionpay.launch.TsmCalls.Client;
import com.unionpay.mobile.android.interfc.ErrorListener;
import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.interfc.ResultListener2;
import com.unionpay.mobile.android.model.CardToken;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.view.UPInitView;
import com.unionpay.tsmservice.service.UPServiceTsm;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.se.SimulatedSe;
import standin.server.StandInServers;

/**
 * Pay with a token card of the card-service app's secure element: the plug-in's engine binds this app's UPServiceTsm,
 * lists the SE cards, runs the online verify, and the transaction reads the card over the service's channel and
 * sends its IC data to the payment server. The servers start before the app, so the library's URL settings
 * (TsmConfig, read when the app starts) name them.
 */
@RunWith(RobolectricTestRunner.class)
public class SeCardPayTest {
    static final String TOKEN_AID = "A0000003330101030000000000000001";
    /**
     * Filled in call order; the awaits rely on exactly one entry per engine call.
     */
    final List<String> results = new ArrayList<>();

    /**
     * Runs up to 300 rounds, each idling the main looper so that posted callbacks run and then
     * sleeping 10 ms. The final assertion fails the test if the condition never became true.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @BeforeClass
    public static void servers() throws Exception {
        StandInServers.start();
    }

    @Test
    public void paysWithTheSeTokenCardThroughTheBoundCardService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device: NFC, a token card on the secure element that the card service knows (a wallet app listed it),
        // this app installed with its signature
        TsmCalls.device(app);
        // This is the only card the secure element holds, and its AID is the one the app-list
        // filter later keeps.
        SimulatedSe.reset("se-pay").addCard(TOKEN_AID, "6212340000000099", "3012", 5000);
        // The wallet exchanges keys before calling init and getSEAppList; each call must return 0
        // and its callback must carry code 10000.
        Client wallet = Client.install(app, "com.example.wallet", 10123, "cert:com.example.wallet");
        wallet.exchangeKeys();
        for (String call : new String[]{"init", "getSEAppList"}) {
            Callback cb = new Callback();
            assertEquals(0, wallet.call(new String[]{call}, cb));
            assertEquals("10000", cb.await().code());
        }
        // ShadowBinder.reset drops the calling identity left behind by the wallet's calls, so
        // later service calls are not seen as coming from the wallet.
        ShadowBinder.reset();
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Reinstalls this app's package with the signature bytes of
        // "cert:com.unionpay.tsmservice", which the package manager then reports for it.
        own.signatures = new Signature[]{new Signature("cert:com.unionpay.tsmservice".getBytes())};
        shadowOf(app.getPackageManager()).installPackage(own);
        Intent bind = new Intent("com.unionpay.tsmservice.UPTsmService").setPackage("com.unionpay.tsmservice");
        IBinder binder = Robolectric.setupService(UPServiceTsm.class).onBind(bind);
        // From here on, any bindService for this intent connects to the UPServiceTsm instance
        // created above, inside this process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.unionpay.tsmservice", UPServiceTsm.class.getName()), binder);

        final PayActivity activity = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("reqOriginalId", 2).putExtra("tn", "T1001")).setup().get();
        // The engine is used only after the init view has left the top.
        await(() -> !(activity.getTopView() instanceof UPInitView));
        ResultListener2 listener = new ResultListener2() {
            @Override
            public void onError(PayInfo info, Bundle bundle) {
                results.add("failed " + info.code + " " + bundle);
            }

            @Override
            public void onResult(PayInfo info, Bundle bundle) {
                results.add("ok " + info.code);
            }
        };
        PaymentEngine engine = activity.paymentEngine;
        engine.callback = listener;
        // The engine and its base engine both report to the same listener, so results from either
        // path land in one list.
        engine.baseEngine.defaultListener = listener;
        Bundle order = new Bundle();
        order.putString("tn", "T1001");
        // the session with the service (sealed reserve) is open: the vendor status comes back and sets the state
        engine.bindAndVerify(new PayInfo(1), order);
        await(() -> results.size() == 1);
        assertEquals("[ok 10063]", results.toString());
        assertEquals(15, activity.paymentData.pendingState);
        // the SE card list for this app: the token card, kept by the AID filter
        engine.acquireSeAppList(new PayInfo(2));
        await(() -> results.size() == 2);
        assertEquals("ok 10007", results.get(1));
        CardToken card = activity.paymentData.tokenCards.get(0);
        assertEquals(TOKEN_AID + " 6212340000000099", card.appAid + " " + card.cardInfo);
        // the service declines the online verify of this order (no wallet verify for it): the code's message comes back
        Bundle verify = new Bundle();
        verify.putString("tn", "T1001");
        verify.putString("aid", TOKEN_AID);
        engine.verifyOnlinePayment(new PayInfo(3), verify);
        await(() -> results.size() == 3);
        // The failure line holds the code and the Bundle's text, which must include the errorMsg
        // built from codeFormat10035.
        assertTrue(results.get(2), results.get(2).startsWith("failed 10039")
                && results.get(2).contains("errorMsg=" + String.format(LanguageStrings.get().codeFormat10035, "1003910035")));

        final List<String> posted = new ArrayList<>();
        // Replacing the handler's callback captures what the payment server sends back for the
        // transaction.
        activity.networkHandler.callback = new ErrorListener() {
            @Override
            public void onError(PayInfo info, int code, String title, String params) {
                posted.add("error " + code + " " + title);
            }

            @Override
            public void onMessage(PayInfo info, String params) {
                posted.add(params);
            }
        };
        // the transaction selects the card's applet over the service's channel, reads its IC data (GPO) and pays
        engine.startTransaction(card, "T1001", null, new JSONObject().put("trans_amt", "1200"), "", "",
                new PayInfo(4), "SE");
        await(() -> !posted.isEmpty());
        // The first captured message must be JSON with a qn field; if it is not, the message text
        // is shown.
        assertNotNull(posted.get(0), new JSONObject(posted.get(0)).optString("qn", null));
        assertEquals("-1", engine.baseEngine.vendorChannel);

        // a card the secure element does not hold: the transaction posts the failure with its code
        posted.clear();
        // An AID that the secure element does not hold makes the transaction post an error whose
        // title ends in SE[0001].
        engine.startTransaction(new CardToken("01", "A0000003330101039999999999999999", "", "", "TK2", "false", "00",
                null, "false"), "T1001", null, null, "", "", new PayInfo(5), "SE");
        await(() -> !posted.isEmpty());
        assertTrue(posted.get(0), posted.get(0).startsWith("error") && posted.get(0).endsWith("SE[0001]"));
    }
}
