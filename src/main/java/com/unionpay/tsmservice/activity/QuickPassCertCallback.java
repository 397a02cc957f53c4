/*
 * Carries a reference to the fund activity into the certificate checker, and declares no methods
 * of its own.
 */
package com.unionpay.tsmservice.activity;

import com.unionpay.tsmservice.utils.SslCertChecker.CertCheckCallback;

/**
 * Callback passed to the SslCertChecker built in initWebView. It holds the owning activity.
 */
public class QuickPassCertCallback implements CertCheckCallback {
    public final QuickPassFundActivity activity;

    public QuickPassCertCallback(QuickPassFundActivity activity2) {
        this.activity = activity2;
    }
}
