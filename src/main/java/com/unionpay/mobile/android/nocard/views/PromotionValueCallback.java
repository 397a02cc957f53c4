package com.unionpay.mobile.android.nocard.views;

import com.unionpay.mobile.android.widgets.PromotionItem;

/**
 * The chosen promotion's related value is shown as the promotion panel's extra text.
 */
final class PromotionValueCallback implements PromotionItem.Callback {
    final NoCardPayView2 owner;

    PromotionValueCallback(NoCardPayView2 view) {
        owner = view;
    }

    @Override
    public final void onValueChanged(String value) {
        owner.config.strAZ = value;
        if (owner.promotionPanel != null) {
            owner.promotionPanel.setExtraText(value);
        }
    }
}
