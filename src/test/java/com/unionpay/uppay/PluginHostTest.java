/*
 * Checks that PayActivity also works as the plug-in host that pages close through. OwnApp reports
 * the plug-in's own package name so the pages take the path where they call the host. The test
 * starts its own PayServer with order T2001 and points uppay.server.url at it. It moves from the
 * order page to the card form and presses cancel, expecting the activity to finish with pay_result
 * "cancel". The finally block stops the server even when an assertion fails.
 */
package com.unionpay.uppay;

import static com.unionpay.mobile.android.nocard.views.OrderPageTest.find;
import static com.unionpay.mobile.android.nocard.views.OrderPageTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.unionpay.mobile.android.nocard.views.NoCardPayView;
import com.unionpay.mobile.android.nocard.views.NoCardPayView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.PayServer;

/** PayActivity is also the plug-in host (BaseActivity) that the pages of the plug-in's own app ask to close. */
@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {
    /** PayActivity in the plug-in's own app, the package where the pages call the host. */
    public static class OwnApp extends PayActivity {
        /**
         * The pages compare the package name, so only this override sends their close request to
         * the host.
         */
        @Override
        public String getPackageName() {
            return "com.unionpay.uppay";
        }
    }

    @Test
    public void cancelOnTheCardFormClosesThePlugin() throws Exception {
        PayServer server = new PayServer();
        server.addOrder(new PayServer.Order("T2001", "3.00", "Tea", "M02"));
        // The property is global and PayActivityTest sets it too, so it is set here just before
        // launch. It keeps pointing at this server after the server stops.
        System.setProperty("uppay.server.url", server.start(0));
        try {
            Intent intent = new Intent().putExtra("reqOriginalId", 2).putExtra("tn", "T2001");
            PayActivity activity = Robolectric.buildActivity(OwnApp.class, intent).setup().get();
            NoCardPayView2 orderPage = top(activity, NoCardPayView2.class);
            // The order page is reused with its own payInfo, so the card form is built for the
            // same order.
            orderPage.showPage(5, orderPage.payInfo);
            assertTrue(activity.getTopView() instanceof NoCardPayView);
            // The button is found by the platform's cancel label, so changing that label would
            // break the lookup.
            find(activity.getTopView(), Button.class, activity.getString(android.R.string.cancel)).performClick();
            assertTrue(activity.isFinishing());
            assertEquals("cancel", shadowOf(activity).getResultIntent().getStringExtra("pay_result"));
        } finally {
            server.stop();
        }
    }
}
