/*
 * Single-method callback; implement it to act on the confirm choice.
 */
package com.unionpay.tsmservice.activity;

/**
 * Called when the confirm button of a common dialog is pressed, after the dialog is dismissed.
 */
public interface ConfirmListener {

    void onConfirm();
}
