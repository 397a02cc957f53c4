/*
 * Handles a click on a card row by passing the view, the live adapter position and its item to the
 * adapter's optional callback. It then calls notifyDataSetChanged, so every row is rebound with
 * whatever selection flags the callback left on the items.
 */
package com.unionpay.mobile.android.adapter;

import android.view.View;

public class UnionCardClickListener implements View.OnClickListener
{
    public final UnionCardAdapter adapter;
    public final UnionCardAdapter.UnionCardViewHolder holder;

    public UnionCardClickListener(UnionCardAdapter adapter, UnionCardAdapter.UnionCardViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.itemClickListener != null)
        {
            adapter.itemClickListener.onItemClick(v,
                    holder.getAdapterPosition(),
                    adapter.getItem(holder.getAdapterPosition()));
        }
        adapter.notifyDataSetChanged();
    }
}
