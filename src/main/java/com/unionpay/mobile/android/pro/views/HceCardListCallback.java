/*
 * Hands the card attributes read by the card engine to the HCE pay page on the main thread, then
 * marks the page's view ready.
 */
package com.unionpay.mobile.android.pro.views;

import android.os.Handler;
import android.os.Looper;

import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.pro.pboc.engine.ICallback;

import java.util.ArrayList;

/**
 * Takes the device's cards the card engine read (SD, SIM, IC) to the HCE pay page: they become its card
 * attributes, and the page's card side is ready.
 */
final class HceCardListCallback implements ICallback {
    final HceCardPayView owner;

    HceCardListCallback(HceCardPayView owner) {
        this.owner = owner;
    }

    @Override
    public void deviceReady(final ArrayList<ICardAttribute> cardAttributes) {
        // Whatever thread deviceReady arrives on, the field is written and markViewReady is called
        // on the UI thread, in that order, so the page has its cards when it turns ready.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                owner.cardAttributes = cardAttributes;
                owner.markViewReady();
            }
        });
    }
}
