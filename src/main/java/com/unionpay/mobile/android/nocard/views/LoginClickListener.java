/*
 * Login action of the host view, run only while promotionVisible is set. When the app's own
 * package name matches the checked name, the hosting BaseActivity starts its login. Any other
 * package opens page 25 instead.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.plugin.BaseActivity;

final class LoginClickListener implements View.OnClickListener {
    final NoCardPayView2 host;

    LoginClickListener(NoCardPayView2 paramNoCardPayView2) {
        this.host = paramNoCardPayView2;
    }

    @Override
    public final void onClick(final View view) {
        if (this.host.promotionVisible) {
            com.unionpay.mobile.android.utils.Logger.info(
                    "uppay",
                    "login");
            final String pkgName = this.host.context
                    .getPackageName();
            com.unionpay.mobile.android.utils.Logger.info(
                    "pkgName: ",
                    pkgName);
            // In the matching package, host.context must be a BaseActivity, or the cast throws.
            if (pkgName.equals("com.unionpay.uppay")) {
                ((BaseActivity) this.host.context)
                        .startLogin();
            } else {
                this.host.showPage(25);
            }
        }
        return;
    }
}
