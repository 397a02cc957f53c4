/*
 * Reacts to the WebView's load events for QuickPassFundActivity by writing that activity's fields.
 * The error callbacks only set loadFailed. onPageFinished then either swaps the WebView for the
 * error view and remembers the URL for reload, or shows the WebView. The activity is also closed
 * when a back navigation lands on about:blank, or on any SSL error.
 */
package com.unionpay.tsmservice.activity;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class QuickPassWebViewClient extends WebViewClient {
    public final QuickPassFundActivity activity;

    public QuickPassWebViewClient(QuickPassFundActivity activity2) {
        this.activity = activity2;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // loadFailed is consumed and reset here, so the error view belongs to the page that
        // failed, and the next successful finish shows the WebView again.
        if (this.activity.loadFailed) {
            this.activity.currentUrl = url;
            this.activity.loadFailed = false;
            view.setVisibility(8);
            this.activity.errorView.setVisibility(0);
        } else {
            view.setVisibility(0);
            this.activity.errorView.setVisibility(8);
        }
        // Only a blank page reached right after onBackPressed finishes the activity. The flag is
        // cleared for every page, so a later blank page does not.
        if ("about:blank".equals(url) && this.activity.finishOnBlank) {
            this.activity.finish();
        }
        this.activity.finishOnBlank = false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.activity.loadFailed = true;
    }

    @TargetApi(21)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        String failingUrl = "";
        // When the request or its URL is null, failingUrl stays empty, and only an about:blank
        // current page can set the flag.
        if (!(request == null || request.getUrl() == null)) {
            failingUrl = request.getUrl().toString();
        }
        // Errors on sub-resources do not count. Only a failure of the page's own URL, or one while
        // the WebView shows about:blank, marks the load failed.
        if (!TextUtils.isEmpty(view.getUrl()) && (view.getUrl().equals(failingUrl) || view.getUrl().equals("about:blank"))) {
            this.activity.loadFailed = true;
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base handler cancels the load, and the screen is then closed, so the page with the
        // certificate error is not shown.
        super.onReceivedSslError(view, handler, error);
        this.activity.finish();
    }
}
