/*
 * Restores the keypad's target view when the keyboard popup closes: a non-null target gets the
 * small layout margin at the bottom and its saved targetHeight back.
 */
package com.unionpay.mobile.android.widgets;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.unionpay.mobile.android.global.LayoutSizes;

final class KeyboardDismissListener implements PopupWindow.OnDismissListener {
	KeyboardDismissListener(KeyboardPopup keypad)
	  {
	    this.keypad = keypad;
	  }
	final KeyboardPopup keypad;
	@Override
	public final void onDismiss() {
		if (keypad.targetView != null) {
			ViewGroup.LayoutParams params = keypad.targetView.getLayoutParams();
			// The cast needs margin-type layout params on the target; any other type throws
			// ClassCastException.
			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
			margin.bottomMargin = LayoutSizes.marginSmall;
			margin.height = keypad.targetHeight;
			keypad.targetView.setLayoutParams(margin);
		}
	}
}
