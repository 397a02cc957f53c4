/*
 * Shows the real-name agreement page in a WebView inside the header layout. It loads a fixed page
 * under UrlConstants.BASE_URL with JavaScript on and file access off, and the screen is not marked
 * secure.
 */
package com.unionpay.tsmservice.activity;

import android.support.annotation.LayoutRes;
import android.webkit.WebView;

import com.unionpay.tsm.utils.UrlConstants;
import com.unionpay.tsmservice.R;

public class RealNameAgreementActivity extends BaseHeaderActivity {

    public static final String agreementUrl = UrlConstants.BASE_URL + "res/unionpay/rnasa.html";

    public WebView webView;

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.activity_real_name_protocol;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.read_face_agreement);
    }

    @Override
    public void initViews() {
        webView = findView(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        // The URL is a static constant, so every launch loads the same page.
        webView.loadUrl(agreementUrl);
    }

}
