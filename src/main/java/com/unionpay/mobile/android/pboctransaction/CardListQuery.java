package com.unionpay.mobile.android.pboctransaction;

/**
 * What a card reader is asked to list; the readers list every card, so it carries nothing.
 */
public class CardListQuery {
}
