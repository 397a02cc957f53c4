/*
 * Click listener whose only effect is to hide the soft keyboard of the owning no-card panel view.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final NoCardPanelView owner;

    DismissClickListener2(NoCardPanelView panelView) {
        owner = panelView;
    }

    @Override
    public final void onClick(View v) {
        owner.dismissKeyboard();
    }
}
