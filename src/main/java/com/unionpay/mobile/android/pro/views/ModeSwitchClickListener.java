/*
 * Click handler that returns a CardPayHost to OrderConstants.DEFAULT_MODE; when the page already
 * resolves to that mode, it only closes popups.
 */
package com.unionpay.mobile.android.pro.views;

import android.view.View;

import com.unionpay.mobile.android.nocard.utils.OrientationResolver;
import com.unionpay.mobile.android.views.order.OrderConstants;

final class ModeSwitchClickListener implements View.OnClickListener {
        final CardPayHost owner;

        ModeSwitchClickListener(CardPayHost owner) {
                this.owner = owner;
        }

        @Override
        public final void onClick(View v) {
                // The orientation is resolved from context and config before the popups are
                // dismissed, and dismissPopup then runs twice in a row.
                int orientation = OrientationResolver.resolveOrientation(this.owner.context, this.owner.config);
                this.owner.dismissPopup();
                this.owner.dismissPopup();
                // Only a resolved orientation differing from DEFAULT_MODE sets config.widthA and
                // runs refreshOrder; otherwise only the popups close.
                if (orientation != OrderConstants.DEFAULT_MODE.intValue()) {
                        this.owner.config.widthA = OrderConstants.DEFAULT_MODE;
                        CardPayHost.refreshOrder(this.owner);
                }
        }
}
