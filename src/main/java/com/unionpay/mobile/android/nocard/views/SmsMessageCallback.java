/*
 * Handler callback for SmsView: message 3000 triggers submitInput. Every message, including
 * unknown ones, is reported as handled.
 */
package com.unionpay.mobile.android.nocard.views;

import android.os.Handler;
import android.os.Message;

final class SmsMessageCallback implements Handler.Callback {
    final SmsView host;

    SmsMessageCallback(SmsView paramSmsView) {
        this.host = paramSmsView;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        switch (message.what) {
        case 3000:
            this.host.submitInput();
            break;
        default:
            break;
        }
        return true;
    }
}
