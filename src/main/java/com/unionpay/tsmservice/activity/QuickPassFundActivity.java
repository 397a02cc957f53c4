/*
 * Shows a wallet web page in a WebView after looking up the device's secure-element id off the
 * main thread. onCreate starts SeInfoTask, which turns the id into two strings through
 * IJniInterface.eS and sM2ES. Its onPostExecute stores them and calls initWebView. initWebView
 * picks the page and title from the keyIndex extra, appends the ids as query parameters, loads the
 * page and starts the SslCertChecker timer. QuickPassWebViewClient writes loadFailed,
 * finishOnBlank, currentUrl and errorView to drive error display and back navigation. onDestroy
 * stops the timer and destroys the WebView.
 */
package com.unionpay.tsmservice.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.unionpay.tsm.se.SecureElementManager;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.VendorConfig;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsmservice.R;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPDataEngine;
import com.unionpay.tsmservice.utils.TaskExecutor;
import com.unionpay.tsmservice.utils.SslCertChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class QuickPassFundActivity extends HeaderActivity {
    /**
     * Indexed by list row position; the order matches the order MenuEntryFirst and MenuEntrySecond
     * are added to the adapter list.
     */
    public static final int[] menuIndexes = {1, 2};
    /**
     * Indexed by keyIndex and appended to VendorConfig.walletServerUrl. Index 0 is the default
     * page with the menu; 1 and 2 are the pages the menu opens.
     */
    public static final String[] pageUrls = {"webV3/activity/cloudQuickPay/html/money.html",
            "webV3/activity/cloudQuickPay/html/withdrawalRecord.html",
            "webV3/activity/cloudQuickPay/html/activities.html"};
    /**
     * Set only when a page load fails, so reload() has a URL to retry.
     */
    public String currentUrl = null;
    public View errorView;
    /**
     * Set by onBackPressed after goBack. If the next finished page is about:blank, the client
     * finishes the activity; the client clears the flag after every finished page.
     */
    public boolean finishOnBlank = false;
    public boolean loadFailed = false;
    public View menuLayout;
    public PopupWindow menuPopup;
    public String rsaSeId = null;
    public String sm2SeId = null;
    public WebView webView;
    public SslCertChecker certChecker;
    /**
     * Set in onDestroy so that a SeInfoTask finishing late does not build the WebView of a
     * destroyed activity.
     */
    private boolean activityDestroyed = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uptsm_quickpass_fund_activity);
        UPTsmUtils.acquireWalletUrlConfigInfo();
        try {
            // The WebView is only set up once this lookup completes. If the task cannot be
            // started, the screen closes.
            TaskExecutor.executeTask(new SeInfoTask(null), new Object[0]);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Called from onPostExecute on the main thread, after rsaSeId and sm2SeId are set, because the
     * query string depends on them.
     */
    public static void initWebView(QuickPassFundActivity activity) {
        activity.setCustomTitle();
        activity.webView = (WebView) activity.findViewById(R.id.uptsm_quickpass_fund_webView);
        activity.errorView = activity.findViewById(R.id.uptsm_quickpass_fund_error);
        // keyIndex 1 and 2 hide the header action and set a fixed title; any other value shows the
        // action and builds the popup menu. A value below 0 or above 2 makes pageUrls throw, and
        // onPostExecute handles that by finishing.
        int keyIndex = activity.getIntent().getIntExtra("keyIndex", 0);
        if (1 == keyIndex) {
            activity.setActionVisibility(8);
            activity.setTitleText(R.string.uptsm_quickpass_withdrawal_record);
        } else if (2 == keyIndex) {
            activity.setActionVisibility(8);
            activity.setTitleText(R.string.uptsm_quickpass_activities);
        } else {
            activity.setActionVisibility(0);
            activity.setTitleText("");
            activity.menuLayout = activity.getLayoutInflater().inflate(R.layout.uptsm_popup_simple_menu, null);
            ListView listView = (ListView) activity.menuLayout.findViewById(R.id.uptsm_popup_simple_menu_style3_listview);
            if (listView != null) {
                listView.setOnItemClickListener(new MenuItemClickListener(activity));
                List<HashMap<String, Object>> mapList = new ArrayList<>();
                mapList.add(new MenuEntryFirst(activity));
                mapList.add(new MenuEntrySecond(activity));
                // The from-keys must match the keys MenuEntryFirst and MenuEntrySecond put, so
                // each row shows that entry's icon and name.
                listView.setAdapter(new SimpleAdapter(activity, mapList, R.layout.uptsm_list_item_simple_menu, new String[]{"keyMenuIcon", "keyMenuName"}, new int[]{R.id.uptsm_list_item3_icon, R.id.uptsm_list_item3_title}));
            }
        }
        // Page errors, blank-page finishing and SSL errors are handled by QuickPassWebViewClient
        // through this activity's fields.
        activity.webView.setWebViewClient(new QuickPassWebViewClient(activity));
        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.getSettings().setAllowFileAccess(false);
        StringBuilder sb = new StringBuilder();
        sb.append(VendorConfig.walletServerUrl);
        sb.append(pageUrls[keyIndex]);
        // Only indexes 0 and 1 carry the ids, and the three checks exclude each other. Only RSA
        // gives ?seid=, only SM2 gives ?seidNat=, both give ?seid=R&seidNat=S, and neither adds no
        // query. Example: keyIndex 1 with rsaSeId "R" and an empty sm2SeId yields walletServerUrl
        // + withdrawalRecord.html?seid=R.
        if (keyIndex < 2 && !TextUtils.isEmpty(activity.rsaSeId) && TextUtils.isEmpty(activity.sm2SeId)) {
            sb.append("?seid=");
            StringBuilder sb2 = new StringBuilder();
            sb2.append("rsaEncryptSeId: ");
            sb2.append(activity.rsaSeId);
            Logger.error(sb2.toString());
            sb.append(activity.rsaSeId);
        }
        if (keyIndex < 2 && !TextUtils.isEmpty(activity.sm2SeId) && TextUtils.isEmpty(activity.rsaSeId)) {
            sb.append("?seidNat=");
            StringBuilder sb3 = new StringBuilder();
            sb3.append("sm2EncryptSeId: ");
            sb3.append(activity.sm2SeId);
            Logger.error(sb3.toString());
            sb.append(activity.sm2SeId);
        }
        if (keyIndex < 2 && !TextUtils.isEmpty(activity.sm2SeId) && !TextUtils.isEmpty(activity.rsaSeId)) {
            sb.append("?seid=");
            StringBuilder sb4 = new StringBuilder();
            sb4.append("rsaEncryptSeId: ");
            sb4.append(activity.rsaSeId);
            Logger.error(sb4.toString());
            sb.append(activity.rsaSeId);
            sb.append("&seidNat=");
            StringBuilder sb5 = new StringBuilder();
            sb5.append("sm2EncryptSeId: ");
            sb5.append(activity.sm2SeId);
            Logger.error(sb5.toString());
            sb.append(activity.sm2SeId);
        }
        String url = sb.toString();
        if (!TextUtils.isEmpty(url)) {
            // The checker is created before loadUrl and its task starts right after, so checking
            // covers the first load. The timer is created only if absent.
            activity.certChecker = new SslCertChecker(activity.webView, new QuickPassCertCallback(activity));
            activity.webView.loadUrl(url);
            SslCertChecker loader = activity.certChecker;
            if (loader.timer == null) {
                loader.timer = new Timer();
            }
            // run the checker task immediately and then every 100 ms
            SslCertChecker.CertCheckTask task = loader.new CertCheckTask();
            loader.timer.schedule(task, 0L, 100L);
            return;
        }
        activity.finish();
    }

    /**
     * The timer is cancelled and dropped so the repeating check task stops with the activity, and
     * the WebView is destroyed to release it.
     */
    public void onDestroy() {
        super.onDestroy();
        this.activityDestroyed = true;
        SslCertChecker sslCertChecker = this.certChecker;
        if (sslCertChecker != null) {
            Timer timer = sslCertChecker.timer;
            if (timer != null) {
                timer.cancel();
            }
            sslCertChecker.timer = null;
        }
        if (this.webView != null) {
            this.webView.destroy();
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * The popup is built once from menuLayout and then reused. It is shown at the top end of the
     * window, anchored on the header, and nothing is shown when the header view is missing.
     */
    public void more(View view) {
        int width = getResources().getDimensionPixelSize(R.dimen.uptsm_header_simple_menu_style3_width);
        int height = getResources().getDimensionPixelSize(R.dimen.uptsm_header_simple_menu_style3_height);
        View view2 = getAnchorView();
        if (this.menuPopup == null) {
            this.menuPopup = createPopup(this.menuLayout, width, height);
        }
        if (view2 != null) {
            this.menuPopup.showAtLocation(view2, Gravity.TOP | Gravity.END, 0, 0);
        }
    }

    /**
     * Back first walks the WebView history and only finishes the screen when there is none.
     * finishOnBlank lets the client close the screen if going back lands on about:blank.
     */
    public void onBackPressed() {
        if (this.webView == null || !this.webView.canGoBack()) {
            finish();
            return;
        }
        this.webView.goBack();
        this.finishOnBlank = true;
    }

    public static String setRsaSeId(QuickPassFundActivity activity, String str) {
        activity.rsaSeId = str;
        return str;
    }

    public static String setSm2SeId(QuickPassFundActivity activity, String str) {
        activity.sm2SeId = str;
        return str;
    }

    /**
     * currentUrl is only set after a failed load, so this retries that page; when the retry
     * succeeds, the client hides the error view again.
     */
    public void reload(View view) {
        if (!TextUtils.isEmpty(this.currentUrl)) {
            this.webView.loadUrl(this.currentUrl);
        }
    }

    /**
     * Fetches the SE id off the main thread and hands the two derived strings to the activity in
     * onPostExecute. The constructor argument is not used.
     */
    public class SeInfoTask extends AsyncTask {
        public SeInfoTask(QuickPassWebViewClient quickPassWebViewClient) {
        }

        /**
         * Takes the SE id from the data engine first. If that is empty, QR products get two empty
         * ids, so no query is added. Other devices read the id from SecureElementManager, and if
         * that is also empty the result is null.
         */
        public Object doInBackground(Object[] paramArrayOfParams) {
            Bundle dataBundle;
            String seId = UPDataEngine.getInstance(QuickPassFundActivity.this).getSeInfo().getSeID();
            if (TextUtils.isEmpty(seId)) {
                if (DeviceUtils.isQrProduct()) {
                    dataBundle = new Bundle();
                    dataBundle.putString("rsaEncryptSeId", "");
                    dataBundle.putString("sm2EncryptSeId", "");
                } else {
                    String seid = SecureElementManager.getInstance(QuickPassFundActivity.this.getApplicationContext())
                            .getSeId();
                    if (TextUtils.isEmpty(seid)) {
                        return null;
                    }
                    dataBundle = new Bundle();
                    // This path returns null when no id is known at all, and onPostExecute turns
                    // that into two null ids, so no query is added.
                    dataBundle.putString("rsaEncryptSeId", IJniInterface.eS(seid));
                    dataBundle.putString("sm2EncryptSeId", IJniInterface.sM2ES(seid));
                }
            } else {
                dataBundle = new Bundle();
                dataBundle.putString("rsaEncryptSeId", IJniInterface.eS(seId));
                dataBundle.putString("sm2EncryptSeId", IJniInterface.sM2ES(seId));
            }
            return dataBundle;
        }

        public void onPostExecute(Object seId) {
            // The activity may have been destroyed while the lookup ran, so nothing is stored and
            // no views are touched.
            if (QuickPassFundActivity.this.activityDestroyed) {
                return;
            }
            Bundle result = (Bundle) seId;
            if (result == null) {
                QuickPassFundActivity.setRsaSeId(QuickPassFundActivity.this, null);
                QuickPassFundActivity.setSm2SeId(QuickPassFundActivity.this, null);
            } else {
                QuickPassFundActivity.setRsaSeId(QuickPassFundActivity.this, result.getString("rsaEncryptSeId"));
                QuickPassFundActivity.setSm2SeId(QuickPassFundActivity.this, result.getString("sm2EncryptSeId"));
            }
            StringBuilder sb = new StringBuilder();
            sb.append("rsaEncryptSeId: ");
            sb.append(QuickPassFundActivity.this.rsaSeId);
            Logger.error(sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append("sm2EncryptSeId: ");
            sb2.append(QuickPassFundActivity.this.sm2SeId);
            Logger.error(sb2.toString());
            // Any exception while building the page, such as a keyIndex outside pageUrls, closes
            // the screen instead of crashing.
            try {
                QuickPassFundActivity.initWebView(QuickPassFundActivity.this);
            } catch (Exception e) {
                QuickPassFundActivity.this.finish();
            }
        }
    }
}
