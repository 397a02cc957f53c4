/*
 * Opens the fund screen with a page index and checks which wallet page it loads, its menu, its
 * error view and its certificate check. The open helper builds the activity, then sleeps and idles
 * the main looper in turns, because the SE ids are read on another thread and the web view appears
 * only after they arrive; it stops after about two seconds or when the activity finishes. Index 0
 * is the fund page with a menu, index 1 is the record page without one, and an index with no page
 * closes the screen.
 */
package com.unionpay.tsmservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.unionpay.tsm.utils.VendorConfig;
import com.unionpay.tsmservice.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import standin.server.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class QuickPassFundActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandInServers.start();
    }

    /**
     * The activity is returned even if the loop ended without a web view; the test for index 5
     * relies on this and checks that the activity is finishing.
     */
    static QuickPassFundActivity open(int keyIndex) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickPassFundActivity.class);
        intent.putExtra("keyIndex", keyIndex);
        QuickPassFundActivity activity = Robolectric.buildActivity(QuickPassFundActivity.class, intent).setup().get();
        // The SE ids are read off the UI thread before the page is loaded.
        for (int i = 0; i < 200 && activity.webView == null && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            // Idling the main looper runs the work posted once the ids are read, and that work
            // creates the web view.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void fundPageLoadsWithTheSeIdsAndItsMenuOpensTheOtherPages() throws Exception {
        QuickPassFundActivity activity = open(0);
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(VendorConfig.walletServerUrl + QuickPassFundActivity.pageUrls[0] + "?seid="));
        // The seid value must equal rsaSeId. It starts 6 characters after "?seid=" (the length of
        // that text) and ends at "&seidNat=".
        assertEquals(activity.rsaSeId, url.substring(url.indexOf("?seid=") + 6, url.indexOf("&seidNat=")));

        activity.more(null);
        ListView menu = activity.menuLayout.findViewById(R.id.uptsm_popup_simple_menu_style3_listview);
        assertEquals(activity.getString(R.string.uptsm_quickpass_withdrawal_record),
                ((java.util.Map<?, ?>) menu.getAdapter().getItem(0)).get("keyMenuName"));
        // Menu item 1 starts this screen again with keyIndex 2.
        menu.performItemClick(null, 1, 1);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("keyIndex", -1));
    }

    @Test
    public void recordPageLoadsWithoutTheMenu() throws Exception {
        QuickPassFundActivity activity = open(1);
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(VendorConfig.walletServerUrl + QuickPassFundActivity.pageUrls[1]));
        // 8 is View.GONE, so the record page hides the header action.
        assertEquals(8, activity.findViewById(R.id.uptsm_header_action).getVisibility());
    }

    @Test
    public void failedPageShowsTheErrorViewAndItsTapReloadsThePage() throws Exception {
        QuickPassFundActivity activity = open(1);
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // The error is reported first and the page finished after it, the same order the web view
        // uses, and the assertions check the state that results.
        client.onReceivedError(activity.webView, -2, "host lookup", url);
        client.onPageFinished(activity.webView, url);
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());
        // Another URL is loaded first, so the last assertion proves that the tap reloads the
        // failed page.
        activity.webView.loadUrl("about:blank");
        activity.errorView.performClick();
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void certificateOfAnUnlistedIssuerIsRefused() throws Exception {
        QuickPassFundActivity activity = open(1);
        Date now = new Date();
        // The same host with a listed issuer is accepted; an unlisted issuer, or a listed issuer
        // for another host, is refused.
        assertTrue(activity.certChecker.checkCertificate(new SslCertificate("CN=127.0.0.1", "O=DigiCert Inc", now, now)));
        assertFalse(activity.certChecker.checkCertificate(new SslCertificate("CN=127.0.0.1", "O=Home-made CA", now, now)));
        assertFalse(activity.certChecker.checkCertificate(new SslCertificate("CN=wallet.example", "O=DigiCert Inc", now, now)));
    }

    @Test
    public void pageWithAnUnknownIndexClosesTheScreen() throws Exception {
        // Index 5 has no page, so the screen is already finishing when open returns.
        assertTrue(open(5).isFinishing());
    }
}
