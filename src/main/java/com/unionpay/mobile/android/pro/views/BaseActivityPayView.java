/*
 * Base of the pages that pay one card number: the constructor keeps the card number and the
 * order's extra fields, then builds the views.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.views.NoCardPanelView;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;

import java.util.HashMap;

/**
 * Base of the pages that pay a card number through the activity's card engine
 * (getCardPayEngine), with the order's extra fields.
 */
public abstract class BaseActivityPayView extends NoCardPanelView implements UPEngine.ICardPayEngine {
    protected final String cardNo;
    protected final HashMap<String, String> extras;

    public BaseActivityPayView(Context context, PayInfo info, String cardNo,
            HashMap<String, String> extras) {
        super(context, info);
        this.cardNo = cardNo;
        this.extras = extras;
        // initViews runs last, after cardNo and extras are assigned, so views built there can read
        // both; called earlier, the two final fields would still be null.
        initViews();
    }
}
