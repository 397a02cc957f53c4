/*
 * Expands a list row: it shows the holder's expanded view and hides the collapsed one. Nothing in
 * this listener collapses the row again.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ToggleVisibilityClickListener implements View.OnClickListener {
    final NoCardListView.ViewHolder holder;

    ToggleVisibilityClickListener(NoCardListView.ViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        holder.expandedView.setVisibility(View.VISIBLE);
        holder.collapsedView.setVisibility(View.GONE);
    }
}
