/*
 * Switches tabs: the tapped view's tag must be a String title. The title is stored as the current
 * tab before onTabChanged runs, and then that tab is loaded with an empty second argument.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final NoCardPayView owner;

    TabClickListener(NoCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onClick(View view) {
        final String title = (String) view.getTag();
        owner.currentTab = title;
        NoCardPayView.onTabChanged(owner);
        owner.loadTab(title, "");
    }
}
