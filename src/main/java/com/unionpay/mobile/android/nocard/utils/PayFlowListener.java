package com.unionpay.mobile.android.nocard.utils;

/**
 * The caller of a wallet pay page (pro.views.MiPayView), handed to it with the card to pay.
 */
public interface PayFlowListener {
}
