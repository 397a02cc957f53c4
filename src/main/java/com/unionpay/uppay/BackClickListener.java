/*
 * Cancels the payment on a button tap by passing the click to the owning NFC activity.
 */
package com.unionpay.uppay;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final UPNFCActivity activity;

    BackClickListener(UPNFCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sendCancelResult();
    }
}
