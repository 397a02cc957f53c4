/*
 * Constants only: each code pairs with the _NAME constant of the same rank, so "02" is shown as
 * "credit"; the codes are two-digit strings, not numbers.
 */
package com.unionpay.mobile.android.hce;

/**
 * The card types a bank app reports ("type") and the category each is shown as.
 */
public final class CardTypes {
    public static final String FIRST_TYPE = "01";
    public static final String SECOND_TYPE = "02";
    public static final String THIRD_TYPE = "03";
    public static final String FOURTH_TYPE = "04";
    public static final String FIRST_TYPE_NAME = "debit";
    public static final String SECOND_TYPE_NAME = "credit";
    public static final String THIRD_TYPE_NAME = "quasi-credit";
    public static final String FOURTH_TYPE_NAME = "prepaid";
}
