/*
 * Click listener that only hides the owning panel's progress dialog; the request itself is not
 * touched.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * Ok of the progress dialog's question: stops waiting for the reply.
 */
final class OkListener implements View.OnClickListener {
    final NoCardPanelView owner;

    OkListener(NoCardPanelView panelView) {
        owner = panelView;
    }

    @Override
    public final void onClick(View v) {
        owner.hideProgress();
    }
}
