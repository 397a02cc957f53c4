/*
 * Stand-in for the support library's RecyclerView (members the payment plug-in's adapters call): a vertical list
 * that binds one view holder per item of its adapter.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.owner = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.owner = this;
        }
        rebind();
    }

    /** Like the real list, it lays out no item until a layout manager is set. */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    void rebind() {
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        // Every item gets a new holder on every rebind, with no recycling and no culling of
        // offscreen rows, unlike the library, which binds only visible rows.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.owner = this;
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView owner;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (owner != null) {
                owner.rebind();
            }
        }

        public final void notifyItemChanged(int position) {
            // The whole list is rebuilt and its holders replaced. The library rebinds only that
            // position's existing holder.
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        RecyclerView owner;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The item's position, or NO_POSITION once the holder left the list. */
        public final int getAdapterPosition() {
            // Comparing parents makes holders from a previous rebind report NO_POSITION, because
            // their views were removed.
            return owner != null && itemView.getParent() == owner ? position : NO_POSITION;
        }
    }
}
