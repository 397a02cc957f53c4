/*
 * Lets a selection report whether it may be sent and why not.
 */
package com.unionpay.mobile.android.upwidget;

/**
 * A check of a selection before its value is sent: whether it holds, and the message when it does not.
 */
public interface Validator {
    boolean isValid();

    String getErrorMessage();
}
