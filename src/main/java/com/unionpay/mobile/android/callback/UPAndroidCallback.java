package com.unionpay.mobile.android.callback;

/**
 * The callback of a partner app that starts a payment through UPPayAssistHFT; the partner implements it and the
 * plug-in keeps it (nocard.utils.CallbackHolder) for the payment it started.
 */
public interface UPAndroidCallback {
}
