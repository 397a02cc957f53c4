/*
 * Boxes CARD_PAY's bit, 1, as an Integer, so card mode can be stored where an object is needed.
 */
package com.unionpay.mobile.android.views.order;

/**
 * The pay modes a session can be in; card mode pays with a card of the card list.
 */
public final class PayModes {
    public static final Integer cardMode = Integer.valueOf(MethodType.CARD_PAY);

    private PayModes() {
    }
}
