/*
 * Shows the available languages in a RecyclerView, marking with a check icon the one whose code
 * equals selectedCode. While binding, it records the holder of the selected row in selectedHolder
 * and gives each row a LanguageClickListener. That listener moves the check between the holders
 * directly and then acts on the chosen language.
 */
package com.unionpay.mobile.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobile.android.model.LanguageItem;
import com.unionpay.uppay.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Compared with each item's code; null or empty means no row is checked.
     */
    public String selectedCode;
    public List<LanguageItem> items;
    public LanguageListener listener;
    /**
     * The last holder bound with the selected code, or the last one clicked; the click listener
     * clears its check without rebinding the list.
     */
    public LanguageViewHolder selectedHolder;

    public LanguageAdapter(Context context, List<LanguageItem> items, String selectedCode) {
        this.context = context;
        this.selectedCode = selectedCode;
        // The field has no initializer, so it is still null here and a new list is always made;
        // the caller's items are then copied into it.
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<LanguageItem>();
        }

        if (items != null) {
            this.items.addAll(items);
        }
    }

    public LanguageItem getItem(int position) {
        return items != null && position >= 0 && position < items.size()
                ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder vh = (LanguageViewHolder) holder;
        LanguageItem item = getItem(position);
        if (item != null) {
            // Records the row showing the current language so a later click can clear its check.
            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(item.code)) {
                selectedHolder = vh;
            }

            if (vh != null) {
                if (vh.label != null) {
                    vh.label.setText(item.label);
                }

                // The check is set both ways, so a recycled holder never keeps a check from its
                // earlier item.
                vh.setSelectedIndicator(!TextUtils.isEmpty(selectedCode) && selectedCode.equals(item.code));
                if (vh.rootView != null) {
                    // A fresh listener per bind replaces any earlier one on the reused row.
                    vh.rootView.setOnClickListener(new LanguageClickListener(this, vh));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.upmp_item_language, parent, false);
        return new LanguageViewHolder(view);
    }

    /**
     * Has no methods; the click listener casts an instance to LanguagePopupListener to reach the
     * base view.
     */
    public interface LanguageListener {
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView checkIcon;
        public TextView label;

        public LanguageViewHolder(View view) {
            super(view);
            rootView = view;
            checkIcon = (ImageView) view.findViewById(R.id.iv_item_language_icon);
            label = (TextView) view.findViewById(R.id.tv_item_language_label);
        }

        public void setSelectedIndicator(boolean isSelected) {
            if (checkIcon != null) {
                // INVISIBLE rather than GONE, so the icon keeps its space in the layout whether
                // shown or not.
                checkIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
