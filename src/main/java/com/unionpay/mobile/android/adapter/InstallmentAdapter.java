/*
 * Shows installment options in a RecyclerView as cards, taking its items, context and getItem from
 * BaseListAdapter. Each bind sets the average and fee lines, picks text colors and a background
 * from the item's enabled and selected flags, sets the card width from its not-use flag, and
 * attaches a new InstallmentClickListener. That listener changes the selection across all items
 * and refreshes the list, which rebinds every card with its new look.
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

public class InstallmentAdapter extends BaseListAdapter {

    /**
     * Read by InstallmentClickListener, which casts it to InstallmentsWidgetListener, so any other
     * implementation fails at click time.
     */
    public InstallmentAdapter.InstallmentListener listener;

    public InstallmentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched by the holder's current adapter position rather than the position
        // argument.
        InstallmentViewHolder vh = (InstallmentViewHolder) holder;
        if (vh != null) {
            UPInstallment item = (UPInstallment) getItem(vh.getAdapterPosition());
            if (item != null) {
                boolean isSelected = item.isSelected(), isEnable = item.isEnable();
                if (vh.averageDescView != null) {
                    // An empty description hides the line; otherwise the text is red when enabled
                    // and selected, dark when enabled but not selected, and faint when disabled.
                    if (TextUtils.isEmpty(item.getAverageDesc())) {
                        vh.averageDescView.setVisibility(View.GONE);
                    } else {
                        vh.averageDescView.setText(item.getAverageDesc());
                        vh.averageDescView.setVisibility(View.VISIBLE);
                        vh.averageDescView.setTextColor(CommonUtils.getColor(vh.context, isEnable
                                ? (isSelected ? R.color.upmp_red_ffee1f23 : R.color.upmp_black_d9000000)
                                : R.color.upmp_black_40000000));
                    }
                }
                if (vh.feeDescView != null) {
                    if (TextUtils.isEmpty(item.getFeeDesc())) {
                        vh.feeDescView.setVisibility(View.GONE);
                    } else {
                        vh.feeDescView.setText(item.getFeeDesc());
                        vh.feeDescView.setVisibility(View.VISIBLE);
                        vh.feeDescView.setTextColor(CommonUtils.getColor(vh.context, isEnable
                                ? (isSelected ? R.color.upmp_red_ffee1f23 : R.color.upmp_black_d9000000)
                                : R.color.upmp_black_40000000));
                    }
                }

                if (vh.itemView != null) {
                    // A disabled card is also disabled as a view, so it takes no clicks; the
                    // background has the same three states as the text: red border, white, or
                    // gray.
                    vh.itemView.setEnabled(isEnable);
                    if (isEnable) {
                        vh.itemView.setBackgroundResource(isSelected ? R.drawable.upmp_red_border_solid
                                : R.drawable.upmp_white_corner);
                    } else {
                        vh.itemView.setBackgroundResource(R.drawable.upmp_gray_corner);
                    }

                    // Width comes from the upmp_dp_80 dimension for not-use items and upmp_dp_144
                    // otherwise; the params exist because onCreateViewHolder inflates against the
                    // parent.
                    ViewGroup.LayoutParams params = vh.itemView.getLayoutParams();
                    params.width = CommonUtils.getDimensionPixelSize(vh.context, item.isNotUse() ? R.dimen.upmp_dp_80
                            : R.dimen.upmp_dp_144);
                    vh.itemView.setLayoutParams(params);
                }
            }

            // A fresh listener replaces any earlier one on the reused view; it keeps the holder,
            // so the position is read when the click happens.
            View.OnClickListener listener = new InstallmentClickListener(this, vh);
            if (vh.itemView != null) {
                vh.itemView.setOnClickListener(listener);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the item view the layout params
        // that onBindViewHolder resizes.
        View view = LayoutInflater.from(context).inflate(R.layout.upmp_item_installment, parent, false);
        return new InstallmentViewHolder(view);
    }

    public static class InstallmentViewHolder extends RecyclerView.ViewHolder {

        public Context context;
        public TextView averageDescView;
        public TextView feeDescView;

        public InstallmentViewHolder(View view) {
            super(view);
            // Kept so binding can resolve colors and dimensions without reaching back to the
            // adapter.
            context = view.getContext();
            averageDescView = (TextView) view.findViewById(R.id.view_installments_text);
            feeDescView = (TextView) view.findViewById(R.id.view_installments_tips);
        }
    }

    /**
     * Has no methods; the click listener casts an instance to the widget listener to reach its
     * widget and callback.
     */
    public interface InstallmentListener {
    }

}
