/*
 * Click handler that ignores the clicked view and passes its CardPayHost to the static
 * CardPayHost.reloadCards.
 */
package com.unionpay.mobile.android.pro.views;

import android.view.View;

/**
 * Runs reloadCards, as message 3000 does in SecureResultHandler.
 */
final class RefreshClickListener implements View.OnClickListener {
        final CardPayHost owner;

        RefreshClickListener(CardPayHost owner) {
                this.owner = owner;
        }

        @Override
        public final void onClick(View v) {
                CardPayHost.reloadCards(this.owner);
        }
}
