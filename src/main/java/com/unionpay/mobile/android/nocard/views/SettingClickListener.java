/*
 * Click handler that logs the setting action and opens page 23 of the host view. It holds no state
 * apart from the host reference.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
    final NoCardPayView2 host;

    SettingClickListener(NoCardPayView2 paramNoCardPayView2) {
        this.host = paramNoCardPayView2;
    }

    @Override
    public final void onClick(final View view) {
        com.unionpay.mobile.android.utils.Logger.info(
                "uppay",
                "setting");
        this.host.showPage(23);
        return;
    }
}
