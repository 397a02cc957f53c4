/*
 * Runs PayActivity against a PayServer that holds order T1003, opens the language list of the
 * first UPInitView and picks a language from it. Picking the current language keeps the same view.
 * Picking Russian closes the popup, replaces the view with a new UPInitView in Russian, sets
 * Languages.current, and the payment then goes on to the order screen. The server URL reaches the
 * app through the uppay.server.url system property, so it is set before any activity is built.
 */
package com.unionpay.uppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.languages.RussianStrings;
import com.unionpay.mobile.android.view.UPInitView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.PayServer;

/** The language list of the first screen restarts the payment with the texts of the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {
    static PayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PayServer();
        server.addOrder(new PayServer.Order("T1003", "8.00", "Tea", "M01"));
        // start(0) lets the server pick a free port and returns the URL to reach it.
        System.setProperty("uppay.server.url", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void choosingRussianRestartsTheInitScreenInRussianThenShowsTheOrder() throws Exception {
        final PayActivity activity = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("reqOriginalId", 2).putExtra("tn", "T1003")).setup().get();
        UPInitView first = (UPInitView) activity.findViewByClass(UPInitView.class);
        assertEquals("English", first.languageView.getText().toString());
        first.languageView.performClick();
        RecyclerView list = (RecyclerView) first.popupWindow.getContentView();
        // Three rows: the list is checked to hold all its languages before any click.
        assertEquals(3, list.getChildCount());
        // the current language, then Russian
        list.getChildAt(1).performClick();
        // A click on the current language's row keeps the same init view instance.
        assertTrue(activity.findViewByClass(UPInitView.class) == first);
        list.getChildAt(2).performClick();
        assertTrue(!first.popupWindow.isShowing());
        UPInitView second = (UPInitView) activity.getTopView();
        assertNotSame(first, second);
        assertEquals("Русский", second.languageView.getText().toString());
        assertTrue(Languages.current instanceof RussianStrings);
        // The waiting text is the second child of the view's first child.
        assertEquals("Подождите...", ((TextView) ((android.view.ViewGroup) second.getChildAt(0)).getChildAt(1))
                .getText().toString());
        // Waits until the init view is replaced, which happens once the order has loaded.
        PayActivityTest.await(() -> !(activity.getTopView() instanceof UPInitView));
        assertEquals("NoCardPayView2", activity.getTopView().getClass().getSimpleName());
        // The new view's config carries the chosen language's code.
        assertEquals("ru", second.config.languageCode);
    }
}
