/*
 * Handler callback that waits for the bind page's config flag. While the flag is unset it reposts
 * message 100 to the page's handler after 100 ms. Once it is set, the callback switches the page
 * to mode 1 and requests cards with the configured attributes.
 */
package com.unionpay.mobile.android.nocard.views;

import android.os.Handler;
import android.os.Message;

final class BindCardHandler implements Handler.Callback {
    final BindCardView owner;

    BindCardHandler(BindCardView bindView) {
        owner = bindView;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // poll until the card data is ready
        if (owner.config.flagU) {
            owner.mode = 1;
            owner.requestCards(owner.config.attributesB);
        } else {
            Message msgk = owner.handler.obtainMessage(100);
            owner.handler.sendMessageDelayed(msgk, 100L);
        }
        return true;
    }
}
