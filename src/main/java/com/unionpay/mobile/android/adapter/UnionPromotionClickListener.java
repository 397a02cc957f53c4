/*
 * Handles a union promotion row click by updating the selection through selectOption, then calling
 * the optional callback, then redrawing. Because selection runs first, the item the callback
 * receives already has its new flag, which is false if the option is unavailable.
 */
package com.unionpay.mobile.android.adapter;

import android.view.View;

public class UnionPromotionClickListener implements View.OnClickListener
{
    public final UnionPromotionAdapter adapter;
    public final UnionPromotionAdapter.UnionPromotionViewHolder holder;

    public UnionPromotionClickListener(UnionPromotionAdapter adapter, UnionPromotionAdapter.UnionPromotionViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        UnionPromotionAdapter.selectOption(adapter, holder.getAdapterPosition());
        if (adapter.itemClickListener != null)
        {
            adapter.itemClickListener.onItemClick(v,
                    holder.getAdapterPosition(),
                    adapter.getItem(holder.getAdapterPosition()));
        }
        adapter.notifyDataSetChanged();
    }
}
