/*
 * Holds the context, the item list and an optional click callback for RecyclerView adapters that
 * inflate and bind their own rows. The list may be null, and both getItem and getItemCount then
 * treat it as empty.
 */
package com.unionpay.mobile.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH>
{
    public List<T> items;

    public Context context;

    public BaseListAdapter.OnItemClickListener<T> itemClickListener;

    public BaseListAdapter(Context context)
    {
        this.context = context;
        this.items = null;
    }

    public BaseListAdapter(Context context, List<T> items)
    {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns null rather than throwing when the list is null or the position is out of range,
     * such as -1 or size().
     */
    public T getItem(int position)
    {
        if (items != null && position < items.size() && position >= 0)
        {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount()
    {
        return items != null ? items.size() : 0;
    }

    public interface OnItemClickListener<K>
    {
        void onItemClick(View view, int position, K item);
    }
}
