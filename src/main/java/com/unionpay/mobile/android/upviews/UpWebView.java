/*
 * Wraps a WebView whose client intercepts navigation. Links under the download prefix go to the
 * UrlListener instead of being loaded. When that same listener also implements LoadingListener,
 * the start and finish of each page are reported as loading events. The prefix must be set before
 * such links are followed, or they load as ordinary pages.
 */
package com.unionpay.mobile.android.upviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web panel's browser: shows the page, tells the owner while a page loads (LoadingListener), and hands it the
 * links under the download prefix instead of opening them (UrlListener).
 */
public class UpWebView extends WebView {

    public interface UrlListener {
        void onDownloadUrl(String url);
    }

    public interface LoadingListener {
        void showLoading();

        void hideLoading();
    }

    private String downloadPrefix;

    public UpWebView(Context context, final UrlListener listener) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no prefix set, nothing is intercepted. Returning true tells the WebView not
                // to load the URL itself, while false lets it navigate as usual.
                if (downloadPrefix != null && url != null && url.startsWith(downloadPrefix)) {
                    listener.onDownloadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener instanceof LoadingListener) {
                    ((LoadingListener) listener).showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener instanceof LoadingListener) {
                    ((LoadingListener) listener).hideLoading();
                }
            }
        });
    }

    /** Links starting with prefix go to the UrlListener. */
    public void setDownloadPrefix(String prefix) {
        downloadPrefix = prefix;
    }
}
