/*
 * Runs one CardPayHost request by calling sendRequest with the stored action and params, then
 * posts the reply Bundle to the host's uiHandler as message 0.
 */
package com.unionpay.mobile.android.pro.views;

import android.os.Bundle;

import java.util.HashMap;

final class BackgroundRequestRunnable implements Runnable {
        final CardPayHost owner;
        final String action;
        final HashMap params;

        BackgroundRequestRunnable(CardPayHost owner, String action, HashMap params) {
                this.owner = owner;
                this.action = action;
                this.params = params;
        }

        @Override
        public final void run() {
                CardPayHost host = this.owner;
                String requestAction = this.action;
                HashMap<String, String> extraMap = this.owner.config.extraMap;
                Bundle result = host.sendRequest(requestAction, this.params);
                // A null reply is still posted, as message 0 with a null obj, so the receiver must
                // expect that case.
                this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(0, result == null ? null : result));
        }
}
