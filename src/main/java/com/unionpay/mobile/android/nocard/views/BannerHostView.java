/*
 * Non-instantiable holder for the nested callback type; a banner reports the tapped view and its
 * position.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * Host of a page's banners (upwidget.UPLoopBanner): the banner's click listener is also its
 * click handler, told which banner was tapped.
 */
public final class BannerHostView {
    private BannerHostView() {
    }

    public interface BannerClickHandler {
        void onBannerClick(View view, int position);
    }
}
