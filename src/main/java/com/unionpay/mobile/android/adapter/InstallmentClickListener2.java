/*
 * Handles a click on an InstallmentClickListener2 row. It first passes the view, the position and
 * the item to the adapter's optional callback, then makes the clicked row the selection. Because
 * the callback runs first, it sees the selection flags as they were before the click.
 */
package com.unionpay.mobile.android.adapter;

import android.view.View;

public class InstallmentClickListener2 implements View.OnClickListener
{
    public final InstallmentAdapter2 adapter;
    public final InstallmentAdapter2.InstallmentViewHolder holder;

    public InstallmentClickListener2(InstallmentAdapter2 adapter, InstallmentAdapter2.InstallmentViewHolder holder)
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
        InstallmentAdapter2.selectInstallment(adapter, holder.getAdapterPosition());
    }
}
