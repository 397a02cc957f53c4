/*
 * Shows installment plans as rows whose text, colour, background and width follow each
 * UPInstallment's enable, selected and not-use flags. onCreateViewHolder inflates a row with the
 * base context. onBindViewHolder styles it from the item at the holder's current adapter position
 * and attaches an InstallmentClickListener2, which reports the click and then calls
 * selectInstallment. The selected flags live on the items themselves. selectInstallment rewrites
 * them in place, so at most one enabled row is marked, and then redraws the whole list.
 */
package com.unionpay.mobile.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unionpay.mobile.android.model.gson.UPInstallment;
import com.unionpay.mobile.android.utils.CommonUtils;
import com.unionpay.uppay.R;

public class InstallmentAdapter2 extends BaseListAdapter<UPInstallment, InstallmentAdapter2.InstallmentViewHolder>
{
    public InstallmentAdapter2(Context context)
    {
        super(context);
    }

    /**
     * Caches the two text views and the row's context so each bind skips repeated view lookups.
     */
    public static class InstallmentViewHolder extends RecyclerView.ViewHolder
    {
        public TextView averageText;
        public TextView feeText;
        public Context context;

        public InstallmentViewHolder(View itemView)
        {
            super(itemView);
            context = itemView.getContext();
            averageText = (TextView) itemView.findViewById(R.id.view_installments_text);
            feeText = (TextView) itemView.findViewById(R.id.view_installments_tips);
        }
    }

    @Override
    public void onBindViewHolder(final InstallmentViewHolder holder, int i)
    {
        if (holder != null)
        {
            // Reads the holder's live adapter position instead of the i parameter; if it is -1 (no
            // position), getItem returns null and only the click listener is attached.
            UPInstallment item = getItem(holder.getAdapterPosition());
            if (item != null)
            {
                boolean isSelected = item.isSelected();
                boolean isEnable = item.isEnable();
                if (holder.averageText != null)
                {
                    // An empty or null description hides the view, so a recycled row does not keep
                    // showing the previous item's text.
                    if (TextUtils.isEmpty(item.getAverageDesc()))
                    {
                        holder.averageText.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.averageText.setText(item.getAverageDesc());
                        holder.averageText.setVisibility(View.VISIBLE);
                        // A disabled row gets upmp_black_40000000 whether or not it is selected;
                        // an enabled row gets the red resource when selected and
                        // upmp_black_d9000000 otherwise.
                        holder.averageText.setTextColor(CommonUtils.getColor(
                                holder.context,
                                isEnable ? (isSelected ? R.color.upmp_red_ffe61919 :
                                        R.color.upmp_black_d9000000) : R.color.upmp_black_40000000
                        ));
                    }
                }
                if (holder.feeText != null)
                {
                    if (TextUtils.isEmpty(item.getFeeDesc()))
                    {
                        holder.feeText.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.feeText.setText(item.getFeeDesc());
                        holder.feeText.setVisibility(View.VISIBLE);
                        // Follows the same rule as the average text, except that an enabled,
                        // unselected row uses upmp_black_a6000000.
                        holder.feeText.setTextColor(CommonUtils.getColor(
                                holder.context,
                                isEnable ? (isSelected ? R.color.upmp_red_ffe61919 :
                                        R.color.upmp_black_a6000000) : R.color.upmp_black_40000000
                        ));
                    }
                }
                if (holder.itemView != null)
                {
                    // A disabled view does not perform clicks from touch, so disabled rows do not
                    // reach the click listener.
                    holder.itemView.setEnabled(isEnable);
                    if (isEnable)
                    {
                        holder.itemView.setBackgroundResource(isSelected ?
                                R.drawable.upmp_red_border_solid_03 : R.drawable.upmp_gray_border_solid);
                    }
                    else
                    {
                        holder.itemView.setBackgroundResource(R.drawable.upmp_gray_corner);
                    }
                    // The width is set on every bind because a recycled row keeps its last layout
                    // params: not-use items get the upmp_dp_80 dimension and all others get
                    // upmp_dp_144.
                    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                    lp.width = CommonUtils.getDimenPx(holder.context, item.isNotUse() ?
                            R.dimen.upmp_dp_80 : R.dimen.upmp_dp_144);
                    holder.itemView.setLayoutParams(lp);
                }
            }
            // A new listener is made on each bind and keeps the holder, so the position is read
            // when the click happens, not when the row is bound.
            InstallmentClickListener2 itemListener = new InstallmentClickListener2(this, holder);
            if (holder.itemView != null)
            {
                holder.itemView.setOnClickListener(itemListener);
            }
        }
    }

    @Override
    public InstallmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Passes the parent so its layout params apply, but with attachToRoot false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.upmp_item_installment, viewGroup, false);
        return new InstallmentViewHolder(itemView);
    }

    // Selects only the installment at the given position, if enabled, and refreshes the list.
    public static void selectInstallment(InstallmentAdapter2 adapter, int selectedPosition)
    {
        // With a null or empty list nothing changes and nothing is redrawn. For enabled flags
        // [true, false, true], position 1 clears all three because item 1 is disabled, and
        // position 2 marks only item 2. Null entries are skipped, and notifyDataSetChanged rebinds
        // every row.
        if (adapter.items != null && adapter.items.size() > 0)
        {
            for (int i = 0; i < adapter.items.size(); i++)
            {
                UPInstallment item = adapter.items.get(i);
                if (item != null)
                {
                    if (i == selectedPosition && item.isEnable())
                    {
                        item.setSelected(true);
                    }
                    else
                    {
                        item.setSelected(false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
