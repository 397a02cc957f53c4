/*
 * Close handler of the help notice. It dismisses the popup stored on the pay page, reached through
 * the InfoPopupListener that created it, and does nothing when no popup is stored.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {
    final InfoPopupListener owner;

    PopupDismissListener(InfoPopupListener popupListener) {
        owner = popupListener;
    }

    @Override
    public final void onClick(View v) {
        if (owner.owner.popupWindow != null) {
            owner.owner.popupWindow.dismiss();
        }
    }
}
