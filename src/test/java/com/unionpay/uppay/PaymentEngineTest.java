/*
 * Checks that the payment engine reaches the card service through a real bind. UPServiceTsm is set
 * up under Robolectric, and its binder is registered as the answer to bindService for the
 * card-service intent. The test puts a recording ResultListener2 on both the engine and its base
 * engine, then starts bindAndVerify with a query and an order number. It idles the main looper
 * until one answer arrives, then checks the connection, the init flag, the error code and the
 * order's fallback state.
 */
package com.unionpay.uppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.unionpay.mobile.android.interfc.ResultListener2;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.tsmservice.service.UPServiceTsm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment engine binds the card-service app (this app's UPServiceTsm, as Android binds it) and asks it for the
 * vendor pay status of the order.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentEngineTest {

    @Test
    public void bindsTheCardServiceAndReportsItsVendorStatusAnswer() {
        // The bind intent has to match the intent the engine binds with, action and package
        // included; otherwise Robolectric hands the engine no binder and no answer ever comes.
        Intent bind = new Intent("com.unionpay.tsmservice.UPTsmService").setPackage("com.unionpay.tsmservice");
        IBinder binder = Robolectric.setupService(UPServiceTsm.class).onBind(bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.unionpay.tsmservice", UPServiceTsm.class.getName()), binder);
        // Only create() runs, because the test calls the engine directly and needs no visible
        // screen.
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, new Intent()).create().get();
        final List<Bundle> answers = new ArrayList<>();
        activity.paymentEngine.callback = new ResultListener2() {
            @Override
            public void onError(PayInfo info, Bundle bundle) {
                // A null bundle is stored as an empty Bundle, so answers.size() counts every
                // callback, whichever way it arrives.
                answers.add(bundle == null ? new Bundle() : bundle);
            }

            @Override
            public void onResult(PayInfo info, Bundle bundle) {
                answers.add(bundle == null ? new Bundle() : bundle);
            }
        };
        // The same listener is placed on the base engine as well, so answers produced there land
        // in the same list.
        activity.paymentEngine.baseEngine.defaultListener = activity.paymentEngine.callback;
        PayInfo query = new PayInfo(1);
        query.code = "10063";
        Bundle order = new Bundle();
        order.putString("tn", "T1001");
        activity.paymentEngine.bindAndVerify(query, order);
        // There is no sleep here, only up to 100 idles, because the bind and the service's reply
        // are both handled on the main looper. The loop stops once the first answer is in.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.paymentEngine.baseEngine.tsmAddon.isConnected());
        assertTrue(activity.paymentEngine.baseEngine.initialized);
        // The service refuses the query of a caller it has not registered: the failure comes back as
        // "0" + command + "9" + the code, and the order falls back to state 13.
        assertEquals(1, answers.size());
        // Only the prefix is checked, so whatever the service adds after it does not matter.
        assertTrue(answers.get(0).getString("errorCode").startsWith("0100639"));
        assertEquals(13, activity.paymentData.pendingState);
    }
}
