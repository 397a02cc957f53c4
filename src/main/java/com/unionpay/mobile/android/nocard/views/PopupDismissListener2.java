/*
 * Icon listener for the mode popup: an icon click dismisses SettingPanel's popup if one exists,
 * and content clicks do nothing.
 */
package com.unionpay.mobile.android.nocard.views;

import com.unionpay.mobile.android.widgets.IconLabelItemView;

final class PopupDismissListener2 implements IconLabelItemView.IconItemListener
{
	final SettingPanel panel;

	PopupDismissListener2(SettingPanel v)
	{
		panel = v;
	}

	public final void onContentClick()
	{
	}

	public final void onIconClick()
	{
		// The popup stays null until a mode button has opened one.
		if (panel.popup != null)
			panel.popup.dismiss();
	}
}
