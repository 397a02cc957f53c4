/*
 * Returns from the progress state to page 6 of the host view, passing along the host's promotion
 * input.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * Click handler bound to one NoCardPayView2. The progress indicator is hidden before the page
 * switch.
 */
final class CancelClickListener4 implements View.OnClickListener {
    final NoCardPayView2 host;

    CancelClickListener4(NoCardPayView2 paramNoCardPayView2) {
        this.host = paramNoCardPayView2;
    }

    @Override
    public final void onClick(final View view) {
        this.host.hideProgress();
        this.host.showPage(6, this.host.getPromotionInput());
        return;
    }
}
