/*
 * Click handler for a CardPayHost prompt: it closes the dialog, runs finishWithResult when
 * clearFirst is true, and hides the card info panel unless config.flagN is set.
 */
package com.unionpay.mobile.android.pro.views;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
        final CardPayHost owner;
        final boolean clearFirst;

        ToggleClickListener(CardPayHost owner, boolean clearFirst) {
                this.owner = owner;
                this.clearFirst = clearFirst;
        }

        @Override
        public final void onClick(View v) {
                this.owner.dismissDialog();
                if (this.clearFirst) {
                        this.owner.finishWithResult();
                }

                if (!this.owner.config.flagN) {
                        this.owner.cardInfoPanel.hide();
                }
        }
}
