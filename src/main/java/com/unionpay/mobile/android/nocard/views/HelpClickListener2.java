/*
 * Click handler that opens page 27 of the host view, with no checks and no extra data.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class HelpClickListener2 implements View.OnClickListener {
    final NoCardPayView2 host;

    HelpClickListener2(NoCardPayView2 paramNoCardPayView2) {
        this.host = paramNoCardPayView2;
    }

    @Override
    public final void onClick(final View view) {
        this.host.showPage(27);
        return;
    }
}
