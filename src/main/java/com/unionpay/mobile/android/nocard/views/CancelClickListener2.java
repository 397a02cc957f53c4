/*
 * Cancels a card pay page: it hides the keyboard, marks the plugin descriptor finished as
 * "cancel", clears the fields and then refreshes the page.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final BaseCardPayView owner;

    CancelClickListener2(BaseCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onClick(View v) {
        owner.dismissKeyboard();
        owner.config.pluginDescriptor.finished = "cancel";
        owner.clearFields();
        owner.refreshPage();
    }
}
