/*
 * Handles a row tap in the choice dialog's list. It closes the dialog, marks the row as selected
 * when the row maps to an item, and then reports the item index to the callback.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;
import android.widget.AdapterView;

final class DialogItemClickListener implements
        AdapterView.OnItemClickListener {

    private final PaymentPageView.ChoiceDialog owner;

    DialogItemClickListener(PaymentPageView.ChoiceDialog paramChoiceDialog) {
        this.owner = paramChoiceDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView,
            View paramView, int paramInt, long paramLong) {
        this.owner.dialog.dismiss();
        if (this.owner.items != null) {
            // positions include the adapter's header rows
            if (paramInt - this.owner.adapter.getHeaderCount() < this.owner.items.size()) {
                // selectedIndex keeps the raw list position, with header rows counted; only the
                // callback receives the position minus the header count.
                this.owner.selectedIndex = paramInt;
                this.owner.adapter.setSelection(this.owner.selectedIndex);
            }
        }
        // The callback runs even when items is null or the row lies past the items. For example,
        // position 3 with one header row reports 2.
        if (this.owner.callback != null)
            this.owner.callback.onSelect(paramInt
                    - this.owner.adapter.getHeaderCount());
    }

}
