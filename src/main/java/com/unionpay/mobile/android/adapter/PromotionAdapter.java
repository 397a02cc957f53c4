/*
 * Lists promotion options by binding each UPOption's label, discount, selection tick and
 * installment-only icon, and greys out options that are not available. Rows are inflated with the
 * adapter context, and each bind attaches an ItemClickListener built from the adapter and the
 * holder. selectOption rewrites the selected flags of the shared items in place but does not
 * notify the adapter, so a new tick only appears once the rows are bound again.
 */
package com.unionpay.mobile.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobile.android.model.gson.UPOption;
import com.unionpay.mobile.android.utils.CommonUtils;
import com.unionpay.uppay.R;

import java.util.List;

public class PromotionAdapter extends BaseListAdapter<UPOption, PromotionAdapter.PromotionViewHolder>
{
    public PromotionAdapter(Context context, List<UPOption> items)
    {
        super(context, items);
    }

    public static class PromotionViewHolder extends RecyclerView.ViewHolder
    {
        public TextView label;
        public ImageView installmentIcon;
        public TextView discountText;
        public ImageView selectedIcon;
        public Context context;

        /**
         * The context comes from the adapter, not from itemView, and is used only for the label
         * colour lookups.
         */
        public PromotionViewHolder(Context context, View itemView)
        {
            super(itemView);
            this.context = context;
            label = (TextView) itemView.findViewById(R.id.tv_item_promotion_label);
            discountText = (TextView) itemView.findViewById(R.id.tv_item_promotion_discount);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_item_promotion_selected);
            installmentIcon = (ImageView) itemView.findViewById(R.id.iv_item_promotion_installment);
        }
    }

    @Override
    public void onBindViewHolder(final PromotionViewHolder holder, int i)
    {
        if (holder != null)
        {
            // Uses the holder's live adapter position; a position of -1 makes getItem return null,
            // which skips all styling.
            UPOption item = getItem(holder.getAdapterPosition());
            if (item != null)
            {
                if (holder.label != null)
                {
                    holder.label.setText(item.getLabel());
                }
                // The enabled state follows availability on every bind, so a recycled row cannot
                // keep an earlier item's state.
                holder.itemView.setEnabled(item.isAvailable());
                if (item.isAvailable())
                {
                    if (holder.discountText != null)
                    {
                        holder.discountText.setText(item.getDiscountValue());
                        // The discount text is still set for not-use options, only hidden.
                        holder.discountText.setVisibility(item.isNotUse() ? View.GONE : View.VISIBLE);
                    }
                    if (holder.selectedIcon != null)
                    {
                        // INVISIBLE keeps the tick's space, so labels line up whether a row is
                        // selected or not.
                        holder.selectedIcon.setVisibility(item.isSelected() ?
                                View.VISIBLE : View.INVISIBLE);
                    }

                    if (holder.installmentIcon != null)
                    {
                        holder.installmentIcon.setVisibility(item.isInstallmentOnly() ?
                                View.VISIBLE : View.GONE);
                    }
                    if (holder.label != null)
                    {
                        // The label colour is set in both branches because a recycled row may
                        // arrive with the other colour.
                        holder.label.setTextColor(CommonUtils.getColor(holder.context,
                                R.color.upmp_black_d9000000));
                    }
                }
                else
                {
                    // An unavailable option hides its discount, tick and icon whatever its flags
                    // are, so a selected but unavailable item shows no tick.
                    if (holder.discountText != null)
                    {
                        holder.discountText.setVisibility(View.GONE);
                    }
                    if (holder.selectedIcon != null)
                    {
                        holder.selectedIcon.setVisibility(View.GONE);
                    }
                    if (holder.installmentIcon != null)
                    {
                        holder.installmentIcon.setVisibility(View.GONE);
                    }
                    if (holder.label != null)
                    {
                        holder.label.setTextColor(CommonUtils.getColor(holder.context,
                                R.color.upmp_black_59000000));
                    }
                }
            }
            // The listener keeps the holder and reads the position at click time.
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        }
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflates against the parent with attachToRoot false, so RecyclerView adds the row
        // itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.upmp_item_promotion, viewGroup, false);
        return new PromotionViewHolder(context, itemView);
    }

    // Selects only the option at the given position, and only if it is available.
    public static void selectOption(PromotionAdapter adapter, int selectedPosition)
    {
        // For availability [true, true, false], position 2 clears every flag and position 0
        // selects only the first item. A position of -1 also clears all flags.
        if (adapter.items != null && adapter.items.size() > 0)
        {
            for (int i = 0; i < adapter.items.size(); i++)
            {
                UPOption item = adapter.items.get(i);
                if (item != null)
                {
                    item.setSelected((i == selectedPosition && item.isAvailable()));
                }
            }
        }
    }
}
