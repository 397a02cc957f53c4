package com.unionpay.mobile.android.nocard.views;

import android.os.Handler;
import android.os.Message;

/**
 * Message 500, 8 s after the order page waited for its card parameters: it stops waiting and
 * goes on with what it has.
 */
final class TimeoutCallback implements Handler.Callback {
    final NoCardPayView2 owner;

    TimeoutCallback(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != owner.timeoutWhat) {
            return false;
        }
        owner.configReady = true;
        NoCardPayView2.markDataReady(owner);
        owner.autoSubmitIfReady();
        return true;
    }
}
