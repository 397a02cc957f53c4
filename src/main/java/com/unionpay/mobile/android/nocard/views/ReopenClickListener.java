/*
 * Button handler for the reopen choice on the SmsView failure dialog. It hides progress and asks
 * the view to request the reopen rules.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ReopenClickListener implements View.OnClickListener {
    final SmsView host;

    ReopenClickListener(SmsView paramSmsView) {
        this.host = paramSmsView;
    }

    @Override
    public final void onClick(final View view) {
        this.host.hideProgress();
        this.host.requestReopenRules();
        return;
    }
}
