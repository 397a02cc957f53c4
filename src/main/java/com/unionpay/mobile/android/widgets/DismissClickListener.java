/*
 * Closes the SelectWidget's option popup if it has been created, leaving the current selection
 * unchanged.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	/* synthetic instance */
	final SelectWidget owner;

	DismissClickListener(SelectWidget selectWidget) {
		owner = selectWidget;
	}

	@Override
	public final void onClick(View v) {
		if (owner.popupWindow != null) {
			owner.popupWindow.dismiss();
		}
	}
}
