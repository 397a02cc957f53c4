/*
 * Stand-in for the vendor wallet SDK (Samsung Pay SDK v2): the constants the card service calls.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;

public class SpaySdk {
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;
    public static final int ERROR_SPAY_APP_NEED_TO_UPDATE = -357;
    public static final int ERROR_USER_CANCELED = -7;

    public enum ServiceType {
        INAPP_PAYMENT, APP2APP
    }

    public enum Brand {
        AMERICANEXPRESS, CHINAUNIONPAY, DISCOVER, MASTERCARD, VISA
    }

    protected final Context context;
    protected final PartnerInfo partnerInfo;

    protected SpaySdk(Context context, PartnerInfo partnerInfo) {
        if (context == null || partnerInfo == null) {
            throw new NullPointerException("context and partnerInfo are required");
        }
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /** The wallet is a device app: it is there only when its package is installed. */
    static boolean walletInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(SamsungPay.WALLET_PACKAGE, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
