/*
 * Handles a tap on a promotion row: it selects the option at the row's current position, tells the
 * adapter's item click listener the position and item, then refreshes every row.
 */
package com.unionpay.mobile.android.adapter;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final PromotionAdapter adapter;
    public final PromotionAdapter.PromotionViewHolder holder;

    public ItemClickListener(PromotionAdapter adapter, PromotionAdapter.PromotionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Selection happens first, so the listener already sees the updated choice.
        PromotionAdapter.selectOption(adapter, holder.getAdapterPosition());
        BaseListAdapter.OnItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onItemClick(v, holder.getAdapterPosition(),
                    adapter.getItem(holder.getAdapterPosition()));
        }
        adapter.notifyDataSetChanged();
    }
}
