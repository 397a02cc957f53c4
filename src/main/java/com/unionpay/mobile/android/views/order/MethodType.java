/*
 * Gives each pay method its own power of two, so sets combine with | and are tested with &; for
 * example, CARD_PAY | BANK_PAY is 1 | 4 = 5, and NONE is the empty set.
 */
package com.unionpay.mobile.android.views.order;

/**
 * The pay methods of the order page, one bit each, so a set of them is one int.
 */
public final class MethodType {
    public static final int NONE = 0;
    public static final int CARD_PAY = 1;
    public static final int QUICK_PAY = 1 << 1;
    public static final int BANK_PAY = 1 << 2;
    public static final int OTHER_PAY = 1 << 3;
    public static final int LINK_PAY = 1 << 4;

    private MethodType() {
    }
}
