/*
 * Gives a form one type through which it reads each field's key, value and validity.
 */
package com.unionpay.mobile.android.widgets;

/**
 * A field of a form (upviews.CardInputPanel): its request key, its value and whether the value can be sent.
 */
public interface InputItem {
    String getItemName();

    String getValue();

    boolean isValid();
}
