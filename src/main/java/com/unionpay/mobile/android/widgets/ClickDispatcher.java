/*
 * Opens the SelectWidget's option popup when its row is tapped. The registered extra listeners run
 * first. Then a full-screen popup holding the selector list is created once, reused on later taps,
 * shown at the bottom of the tapped view's window, and the list is refreshed.
 */
package com.unionpay.mobile.android.widgets;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.unionpay.mobile.android.global.LayoutSizes;

final class ClickDispatcher implements View.OnClickListener {
	/* synthetic instance */
	final SelectWidget owner;

	ClickDispatcher(SelectWidget selectWidget) {
		owner = selectWidget;
	}

	@Override
	public final void onClick(View v) {
		for (View.OnClickListener oc : owner.extraClickListeners) {
			oc.onClick(v);
		}
		
		// The popup exists only after the first tap. It is focusable (last argument) and has a
		// fully transparent ColorDrawable(0) background.
		if (owner.popupWindow == null) {
			owner.popupWindow = new PopupWindow(owner.selector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			ColorDrawable cd = new ColorDrawable(0);
			owner.popupWindow.setBackgroundDrawable(cd);
			owner.popupWindow.update();
		}
		owner.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		if (owner.selector != null) {
			owner.selector.refresh(LayoutSizes.screenHalfHeight);
		}
	}
}
