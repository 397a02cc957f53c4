/*
 * Keeps the page and the link it was built with. Each tap calls the page's openPage, with the
 * current language's link title as the heading and the stored link as the address.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.languages.Languages;

/**
 * A tap on the verify page's promotion banner opens the banner's link in the web panel.
 */
final class PromoClickListener implements View.OnClickListener {
    final NoCardBaseView owner;
    final String link;

    PromoClickListener(NoCardBaseView view, String link) {
        owner = view;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        owner.openPage(Languages.current.linkTitle, link);
    }
}
