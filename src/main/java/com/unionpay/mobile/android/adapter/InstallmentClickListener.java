/*
 * Handles a tap on an installment card. When the adapter has a listener, it tells the installments
 * widget which installment was chosen, then passes the view, position and item to the widget's
 * item click callback. It then marks only the tapped item as selected and refreshes the adapter so
 * every card is rebound.
 */
package com.unionpay.mobile.android.adapter;

import android.view.View;

import com.unionpay.mobile.android.model.gson.UPInstallment;
import com.unionpay.mobile.android.widgets.UPInstallmentsWidget;
import com.unionpay.mobile.android.widgets.UPInstallmentsWidget.InstallmentsWidgetListener;

import java.util.List;

public class InstallmentClickListener implements View.OnClickListener {

    public final InstallmentAdapter adapter;
    public final InstallmentAdapter.InstallmentViewHolder holder;

    public InstallmentClickListener(InstallmentAdapter adapter, InstallmentAdapter.InstallmentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        InstallmentAdapter.InstallmentListener listener = adapter.listener;
        if (listener != null) {
            // Read when the click happens, so the item matches the card's current place even after
            // the list has changed.
            int selectedPosition = holder.getAdapterPosition();
            UPInstallment installment = (UPInstallment) adapter.getItem(holder.getAdapterPosition());
            // Any listener that is not an InstallmentsWidgetListener makes this cast throw
            // ClassCastException.
            InstallmentsWidgetListener widgetListener = (InstallmentsWidgetListener) listener;
            // The widget records the choice before the item click callback runs, so the callback
            // sees it.
            UPInstallmentsWidget.selectInstallment(widgetListener.widget, installment);
            BaseListAdapter.OnItemClickListener itemClickListener = widgetListener.itemClickListener;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, selectedPosition, installment);
            }
        }

        // Only the clicked installment is selected, and only if it is enabled
        int clickedPosition = holder.getAdapterPosition();
        // Runs whether or not a listener is set; tapping a disabled item clears every selection,
        // while tapping enabled item 2 in a list of four leaves only item 2 selected.
        List<?> items = adapter.items;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < adapter.items.size(); i++) {
                UPInstallment item = (UPInstallment) adapter.items.get(i);
                if (item != null) {
                    item.setSelected(i == clickedPosition && item.isEnable());
                }
            }
            // Rebinds all rows so colors and backgrounds follow the new flags.
            adapter.notifyDataSetChanged();
        }
    }

}
