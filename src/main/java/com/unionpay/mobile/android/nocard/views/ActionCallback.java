/*
 * Forwards both the icon tap and the content tap of an icon-label item to the owning list view,
 * which refreshes itself in either case.
 */
package com.unionpay.mobile.android.nocard.views;

final class ActionCallback implements com.unionpay.mobile.android.widgets.IconLabelItemView.IconItemListener {
    final NoCardListView owner;

    ActionCallback(NoCardListView listView) {
        owner = listView;
    }

    @Override
    public final void onIconClick() {
        owner.refreshView();
    }

    @Override
    public final void onContentClick() {
        owner.refreshView();
    }
}
