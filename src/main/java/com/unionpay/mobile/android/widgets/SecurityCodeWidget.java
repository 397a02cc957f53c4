/*
 * Adds nothing to InputWidget: it passes context, index, data and prefix straight through, so all
 * input handling lives in the parent class.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;

import org.json.JSONObject;

/**
 * The input row of a card's security code (the three digits on its back).
 */
public final class SecurityCodeWidget extends InputWidget {
    public SecurityCodeWidget(Context context, int index, JSONObject data, String prefix) {
        super(context, index, data, prefix);
    }
}
