/*
 * Immutable holder for one bound card's token, which is set once in the constructor.
 */
package com.unionpay.mobile.android.model;

/**
 * A card the user has bound before, known by its token (CardCache.cardList).
 */
public class BoundCard {
    private final String token;

    public BoundCard(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
