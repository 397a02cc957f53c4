/*
 * Process-wide list of bound cards; it stays null until something assigns it.
 */
package com.unionpay.mobile.android.model;

import java.util.List;

/**
 * The bound cards of this session, sent with the card request.
 */
public final class CardCache {
    public static List<BoundCard> cardList = null;
}
