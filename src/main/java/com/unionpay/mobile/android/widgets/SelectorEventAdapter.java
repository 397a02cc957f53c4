/*
 * Routes the selector's icon-row events to SelectWidget: an icon tap closes the popup if it
 * exists, and a content tap calls the widget's Callback.onConfirm when one is set.
 */
package com.unionpay.mobile.android.widgets;

final class SelectorEventAdapter implements IconLabelItemView.IconItemListener {
	/* synthetic instance */
	final SelectWidget owner;

	SelectorEventAdapter(SelectWidget selectWidget) {
		owner = selectWidget;
	}
	
	@Override
	public final void onIconClick() {
		if (owner.popupWindow != null) {
			owner.popupWindow.dismiss();
		}
	}

	@Override
	public final void onContentClick() {
		if (owner.callback != null) {
			owner.callback.onConfirm();
		}
	}
}
