/*
 * Passes NFC card results to the payment screen. Only intents with the NFC result action are
 * handled, and their "result" bundle is read. A "back" value, in any letter case, calls the pay
 * view's back handler, while any other value passes the whole bundle on.
 */
package com.unionpay.uppay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.mobile.android.utils.Logger;

final class NfcResultReceiver extends BroadcastReceiver {
    final PayActivity activity;

    NfcResultReceiver(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.unionpay.uppay.sdk.NFCRESULT".equals(intent.getAction())) {
            Bundle result = intent.getBundleExtra("result");
            if ("back".equalsIgnoreCase(result.getString("result"))) {
                Logger.debug("uppay", "nfc back");
                // Both branches act only while the pay view exists and is attached to a parent;
                // otherwise the result is dropped.
                if (activity.payView != null && activity.payView.getParent() != null) {
                    activity.payView.onNfcBack();
                }
            } else {
                if (activity.payView != null && activity.payView.getParent() != null) {
                    activity.payView.onNfcResult(result);
                }
            }
        }
    }
}
