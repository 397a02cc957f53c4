/*
 * Click handler that forwards to SmsView.submitInput. SmsView uses it for the hint in its top
 * widget.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class SmsClickListener
        implements
        View.OnClickListener {
    final SmsView host;

    SmsClickListener(SmsView paramSmsView) {
        this.host = paramSmsView;
    }

    @Override
    public final void onClick(final View view) {
        this.host.submitInput();
    }
}
