/*
 * Checks that UPPayAssistHFT.startPayFromHFT keeps the partner's callback in CallbackHolder and
 * starts the given pay activity with the aid, amount and mode as extras and reqOriginalId 5. From
 * an Activity it starts the screen for a result with the partner's request code. From the
 * application context it sets FLAG_ACTIVITY_NEW_TASK, since that context has no task of its own to
 * start into.
 */
package com.unionpay.uppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.mobile.android.assist.UPPayAssistHFT;
import com.unionpay.mobile.android.callback.UPAndroidCallback;
import com.unionpay.mobile.android.nocard.utils.CallbackHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A partner app starts the payment through UPPayAssistHFT: its callback is kept and the pay screen is started. */
@RunWith(RobolectricTestRunner.class)
public class PartnerStartTest {

    @Test
    public void partnerActivityStartsThePayScreenForAResultWithTheHftRequest() {
        Activity partner = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty subclass is enough, because only identity is checked with assertSame.
        UPAndroidCallback callback = new UPAndroidCallback() {
        };
        // Request code 7 differs from 5, so the test tells the request code apart from
        // reqOriginalId.
        UPPayAssistHFT.startPayFromHFT(partner, PayActivity.class, "A000000333010101", "12.00", "00", 7, callback);
        assertSame(callback, CallbackHolder.getCallback());
        ShadowActivity.IntentForResult started = shadowOf(partner).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
        // the pay screen always gets the HFT request id, whatever the partner's request code
        assertEquals(5, started.intent.getIntExtra("reqOriginalId", 0));
        assertEquals("A000000333010101", started.intent.getStringExtra("aid"));
        assertEquals("12.00", started.intent.getStringExtra("amt"));
        assertEquals("00", started.intent.getStringExtra("ex_mode"));
    }

    @Test
    public void aServiceContextStartsItInANewTask() {
        // The callback is null here; only the start is checked.
        UPPayAssistHFT.startPayFromHFT(RuntimeEnvironment.getApplication(), PayActivity.class, "A1", "1.00", "00", 1,
                null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Masking keeps other flags on the intent from affecting the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(5, started.getIntExtra("reqOriginalId", 0));
    }
}
