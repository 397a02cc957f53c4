/*
 * Returns the payMode field of the given MobileConfig as it is, so the config passed in must not
 * be null.
 */
package com.unionpay.mobile.android.nocard.utils;

import android.content.Context;

import com.unionpay.mobile.android.model.MobileConfig;

/**
 * The pay mode the session is in (views.order.PayModes).
 */
public final class PayModeUtils {
    private PayModeUtils() {
    }

    public static int getPayMode(Context context, MobileConfig config) {
        return config.payMode;
    }
}
