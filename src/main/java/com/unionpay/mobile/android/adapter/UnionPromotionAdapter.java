/*
 * Lists union promotion options with a label, an installment-only tag, a discount, a selection
 * tick and a disabled message, and dims options that are not available. Each bind attaches a
 * UnionPromotionClickListener, which selects the clicked option through selectOption, reports it
 * and redraws the list. Selection is stored in each UPOption, so after selectOption runs at most
 * one available option is selected.
 */
package com.unionpay.mobile.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.model.gson.UPOption;
import com.unionpay.uppay.R;

import java.util.List;

public class UnionPromotionAdapter extends BaseListAdapter<UPOption, UnionPromotionAdapter.UnionPromotionViewHolder>
{
    public UnionPromotionAdapter(Context context, List<UPOption> items)
    {
        super(context, items);
    }

    public static class UnionPromotionViewHolder extends RecyclerView.ViewHolder
    {
        public TextView label;
        public TextView installmentText;
        public TextView discountText;
        public ImageView selectedIcon;
        public TextView disableMsg;

        public UnionPromotionViewHolder(Context context, View itemView)
        {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_item_promotion_label);
            installmentText = (TextView) itemView.findViewById(R.id.tv_item_promotion_installment);
            discountText = (TextView) itemView.findViewById(R.id.tv_item_promotion_discount);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_item_promotion_selected);
            disableMsg = (TextView) itemView.findViewById(R.id.iv_item_promotion_disable_msg);
        }
    }

    @Override
    public void onBindViewHolder(final UnionPromotionViewHolder holder, int i)
    {
        if (holder != null)
        {
            // Uses the holder's live adapter position; -1 makes getItem return null, which skips
            // all styling.
            UPOption item = getItem(holder.getAdapterPosition());
            if (item != null)
            {
                if (holder.label != null)
                {
                    holder.label.setText(item.getLabel());
                }
                if (holder.installmentText != null)
                {
                    // The tag text is the same on every bind; only its visibility depends on the
                    // item.
                    holder.installmentText.setText(LanguageStrings.strings.installmentOnly);
                    holder.installmentText.setVisibility(item.isInstallmentOnly() ?
                            View.VISIBLE : View.GONE);
                }
                if (holder.discountText != null)
                {
                    // The discount is set for every option, available or not.
                    holder.discountText.setText(item.getDiscountValue());
                }
                if (holder.selectedIcon != null)
                {
                    // INVISIBLE keeps the tick's space, so rows stay aligned.
                    holder.selectedIcon.setVisibility(item.isSelected() ?
                            View.VISIBLE : View.INVISIBLE);
                }

                if (holder.disableMsg != null)
                {
                    // The message is shown whenever the option is unavailable, even if its text is
                    // empty.
                    holder.disableMsg.setText(item.getDisableMsg());
                    holder.disableMsg.setVisibility(item.isAvailable() ?
                            View.GONE : View.VISIBLE);
                }

                if (holder.itemView != null)
                {
                    // Unavailable rows are disabled and dimmed to 0.3, and available rows are
                    // restored to full opacity because holders are reused.
                    holder.itemView.setEnabled(item.isAvailable());
                    holder.itemView.setAlpha(item.isAvailable() ? 1.0f : 0.3f);
                }
            }
            holder.itemView.setOnClickListener(new UnionPromotionClickListener(this, holder));
        }
    }

    @Override
    public UnionPromotionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflates against the parent with attachToRoot false, so RecyclerView adds the row
        // itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.upmp_item_union_promotion, viewGroup, false);
        return new UnionPromotionViewHolder(context, itemView);
    }

    // Selects only the option at the given position, and only if it is available.
    public static void selectOption(UnionPromotionAdapter adapter, int selectedPosition)
    {
        // For availability [false, true], position 0 clears both flags and position 1 selects only
        // the second. A position of -1 clears all flags, and null entries are skipped.
        if (adapter.items != null && adapter.items.size() > 0)
        {
            for (int i = 0; i < adapter.items.size(); i++)
            {
                UPOption item = adapter.items.get(i);
                if (item != null)
                {
                    if (i == selectedPosition && item.isAvailable())
                    {
                        item.setSelected(true);
                    }
                    else
                    {
                        item.setSelected(false);
                    }
                }
            }
        }
    }
}
