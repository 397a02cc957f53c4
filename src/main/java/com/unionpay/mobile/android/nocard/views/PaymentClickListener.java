/*
 * Handles the pay-mode control of the no-card pay page. From the order page it opens the card
 * picker and either stops there when already in card mode, or switches to card mode and shows page
 * 2. Otherwise it closes the plugin when running in the package com.unionpay.uppay, else it shows
 * page 25.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.plugin.BaseActivity;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.mobile.android.views.order.PayModes;

final class PaymentClickListener implements View.OnClickListener {
    final NoCardPayView owner;

    PaymentClickListener(NoCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onClick(View v) {
        if (owner.config.fromOrderPage) {
            final int cardPayMode = com.unionpay.mobile.android.nocard.utils.PayModeUtils.getPayMode(owner.context, owner.config);
            if (cardPayMode == PayModes.cardMode.intValue()) {
                owner.openCardPicker();
                owner.openCardPicker();
            } else {
                owner.openCardPicker();
                // extraBackStep adds one more picker call and is then cleared, so it takes effect
                // only once.
                if (owner.config.extraBackStep) {
                    owner.openCardPicker();
                    owner.config.extraBackStep = false;
                }
                owner.config.payMode = PayModes.cardMode;
                owner.showPage(2);
            }
        } else {
            String packName = owner.context.getPackageName();
            Logger.debug("pkgName: ", packName);
            // Only in this package is the context cast to BaseActivity; any other package shows
            // page 25 instead.
            if (packName.equals("com.unionpay.uppay")) {
                ((BaseActivity) owner.context).closePlugin();
            } else {
                owner.showPage(25);
            }
        }
    }
}
