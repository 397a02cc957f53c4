/*
 * Reads a String tag from the tapped view and stores it as the page's selectedTag. It then
 * refreshes the prefix and requests cards for that tag with an empty second argument.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class TagSelectClickListener implements
        android.view.View.OnClickListener {

    private final PaymentPageView owner;

    TagSelectClickListener(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onClick(View paramView) {
        // The tag must be a String; any other tag type fails this cast.
        String tag = (String) paramView.getTag();
        this.owner.selectedTag = tag;
        this.owner.updatePrefix();
        this.owner.requestCard(tag, "");
    }

}
