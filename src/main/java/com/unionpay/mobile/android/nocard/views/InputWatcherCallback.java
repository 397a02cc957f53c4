/*
 * Callback for a select widget and a promotion item. A confirm refreshes the host's promotion. A
 * value change updates the label and arrow of the host's noticeView.
 */
package com.unionpay.mobile.android.nocard.views;

import android.text.TextUtils;

final class InputWatcherCallback implements
        com.unionpay.mobile.android.widgets.SelectWidget.Callback,
        com.unionpay.mobile.android.widgets.PromotionItem.Callback {
    final NoCardPayView2 host;

    InputWatcherCallback(NoCardPayView2 paramNoCardPayView2) {
        this.host = paramNoCardPayView2;
    }

    @Override
    public final void onConfirm() {
        this.host.refreshPromotion();
        return;
    }

    @Override
    public final void onValueChanged(String value) {
        // Example: a value of "B" against a stored value of "a" shows "B" and passes 0 to
        // setArrowVisibility. Null, empty, or an equal value ignoring case passes 8 and restores
        // the stored label.
        if (! TextUtils.isEmpty(value) && ! value.equalsIgnoreCase(this.host.noticeView.getValue())) {
            this.host.noticeView.setLabel(value);
            this.host.noticeView.setArrowVisibility(0);
            return;
        }
        this.host.noticeView.setArrowVisibility(8);
        this.host.noticeView.setLabel(this.host.noticeView.getValue());
        return;
    }
}
