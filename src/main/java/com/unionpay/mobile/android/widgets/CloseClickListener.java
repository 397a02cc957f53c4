/*
 * Clears the SelectWidget's choice by selecting group -1, option -1, then closes the popup if it
 * has been created.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	/* synthetic instance */
	final SelectWidget owner;

	CloseClickListener(SelectWidget selectWidget) {
		owner = selectWidget;
	}

	@Override
	public final void onClick(View v) {
		owner.updateSelection(-1, -1);
		if (owner.popupWindow != null) {
			owner.popupWindow.dismiss();
		}
	}
}
