/*
 * Five text accessors that any HCE card source implements; callers read a card only through them.
 */
package com.unionpay.mobile.android.model;

/**
 * A card a bank app offers for HCE payment (MobileConfig.cardList).
 */
public interface CardInfo {
    String getNum();

    String getName();

    String getCategory();

    String getType();

    String getInstNum();
}
