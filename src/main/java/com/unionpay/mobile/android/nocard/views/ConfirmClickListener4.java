/*
 * Confirms the promotion step of the host view, and only while the host's promotionVisible flag is
 * set.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ConfirmClickListener4 implements View.OnClickListener {
    final NoCardPayView2 host;

    ConfirmClickListener4(NoCardPayView2 paramNoCardPayView2) {
        this.host = paramNoCardPayView2;
    }

    @Override
    public final void onClick(final View view) {
        // Errors and state are reset first. A dirty host, or config.flagV, submits the card;
        // otherwise only the dialog is shown.
        if (this.host.promotionVisible) {
            this.host.hideErrors();
            this.host.resetState();
            if (this.host.dirty || this.host.config.flagV) {
                this.host.submitCard();
                return;
            }
            this.host.dialog.show();
        }
        return;
    }
}
