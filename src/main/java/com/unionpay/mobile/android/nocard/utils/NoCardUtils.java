/*
 * Plain holder with one public field. The host and its pages read and replace the model directly,
 * with no synchronization or null check.
 */
package com.unionpay.mobile.android.nocard.utils;

import com.unionpay.mobile.android.model.CardModel;

/**
 * The helper the plug-in host activity shares with its pages (getComponent(NoCardUtils.class.toString())): it holds
 * the session model.
 */
public class NoCardUtils {
    public CardModel model;
}
