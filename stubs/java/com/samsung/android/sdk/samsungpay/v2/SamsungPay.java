/*
 * Stand-in for the vendor wallet SDK (Samsung Pay SDK v2). The wallet is a device app; this
 * stand-in answers from what the device shows: no wallet package installed means "not supported",
 * an installed wallet is "not ready" until it is activated, then "ready". State is kept per process.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SamsungPay extends SpaySdk {
    public static final String WALLET_PACKAGE = "com.samsung.android.spay";
    public static final String EXTRA_ERROR_REASON = "errorReason";

    static boolean activated;

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    public void getSamsungPayStatus(final StatusListener listener) {
        final boolean installed = walletInstalled(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                if (!installed) {
                    data.putInt(EXTRA_ERROR_REASON, SPAY_NOT_SUPPORTED);
                    listener.onSuccess(SPAY_NOT_SUPPORTED, data);
                } else {
                    listener.onSuccess(activated ? SPAY_READY : SPAY_NOT_READY, data);
                }
            }
        });
    }

    /**
     * The SDK opens the wallet for the user to set it up; here the flag is set at once.
     */
    public void activateSamsungPay() {
        if (walletInstalled(context)) {
            activated = true;
        }
    }

    /** True when the wallet is installed and activated (used by the other stand-in parts). */
    public static boolean isReady(Context context) {
        return walletInstalled(context) && activated;
    }

    /**
     * Empty here; the SDK opens the wallet's update page.
     */
    public void goToUpdatePage() {
    }
}
