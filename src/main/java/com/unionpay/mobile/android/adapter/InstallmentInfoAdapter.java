/*
 * Shows installment terms as a table in a RecyclerView. Row 0 always holds the localized column
 * titles; each later row shows its installment's period count, per-period fee rate and annualized
 * rate. Callers may set custom title and row layouts; both row types use one holder class, which
 * looks up the same three ids in whichever layout was inflated.
 */
package com.unionpay.mobile.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.model.gson.UPInstallment;
import com.unionpay.uppay.R;

import android.content.Context;

public class InstallmentInfoAdapter extends BaseListAdapter {

    /**
     * Zero means use the built-in layout; a custom layout needs the same three view ids, or those
     * views stay empty.
     */
    public int itemLayoutRes = 0;
    public int titleLayoutRes = 0;

    public InstallmentInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row uses the title layout; every other position uses the row layout.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InstallmentInfoViewHolder infoHolder = (InstallmentInfoViewHolder) holder;

        if (infoHolder != null) {
            UPInstallment installment = (UPInstallment) getItem(infoHolder.getAdapterPosition());
            // The first row is the title row
            if (((InstallmentInfoViewHolder) holder).getAdapterPosition() == 0) {
                TextView textView = infoHolder.periodsView;
                if (textView != null) {
                    textView.setText(LanguageStrings.instance.periodsTitle);
                }
                textView = infoHolder.periodRateView;
                if (textView != null) {
                    textView.setText(LanguageStrings.instance.periodRateTitle);
                }
                textView = infoHolder.annualRateView;
                if (textView != null) {
                    textView.setText(LanguageStrings.instance.annualRateTitle);
                }
            } else if (installment != null) {
                TextView textView = infoHolder.periodsView;
                if (textView != null) {
                    // String.format fills the localized pattern with the period value, so the
                    // pattern must suit that value's type or formatting throws.
                    textView.setText(String.format(LanguageStrings.instance.periodsFormat, installment.getPeriods()));
                }
                textView = infoHolder.periodRateView;
                if (textView != null) {
                    textView.setText(installment.getFeeRate());
                }
                textView = infoHolder.annualRateView;
                if (textView != null) {
                    textView.setText(installment.getAnnualizedRate());
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 uses the custom title layout if one is set, otherwise the default title; every
        // other type uses the custom row layout or the default row.
        View view = LayoutInflater.from(context).inflate(viewType == 0
                ? titleLayoutRes != 0 ? titleLayoutRes : R.layout.upmp_item_inst_info_title
                : itemLayoutRes != 0 ? itemLayoutRes : R.layout.upmp_item_inst_info, parent, false);
        return new InstallmentInfoViewHolder(view);
    }

    public static class InstallmentInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView periodsView;
        public TextView annualRateView;
        public TextView periodRateView;

        public InstallmentInfoViewHolder(View v) {
            super(v);
            v.getContext();
            // A layout that lacks any of these ids leaves that field null, and binding skips it.
            periodsView = (TextView) v.findViewById(R.id.view_inst_info_periods);
            annualRateView = (TextView) v.findViewById(R.id.view_installments_annual_rate);
            periodRateView = (TextView) v.findViewById(R.id.view_installments_period_rate);
        }
    }

}
