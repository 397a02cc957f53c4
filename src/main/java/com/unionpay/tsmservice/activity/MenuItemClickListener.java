/*
 * Handles a tap on a popup menu row. It dismisses the popup and starts a new QuickPassFundActivity
 * whose keyIndex is menuIndexes at the tapped position, so row 0 opens index 1 and row 1 opens
 * index 2.
 */
package com.unionpay.tsmservice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final QuickPassFundActivity activity;

    public MenuItemClickListener(QuickPassFundActivity activity2) {
        this.activity = activity2;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.menuPopup.dismiss();
        Intent intent = new Intent(this.activity, QuickPassFundActivity.class);
        intent.putExtra("keyIndex", QuickPassFundActivity.menuIndexes[position]);
        this.activity.startActivity(intent);
    }
}
