/*
 * Opens a full-screen popup listing the modes of the clicked settings row: it builds a ModeAdapter
 * from that row's "modeList", wraps it in a ModeListView wired to SettingPanel's item and popup
 * listeners, and stores the adapter, list and popup in SettingPanel fields that
 * ModeItemClickListener and PopupDismissListener2 later use.
 */
package com.unionpay.mobile.android.nocard.views;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.unionpay.mobile.android.upwidget.ModeAdapter;
import com.unionpay.mobile.android.upwidget.ModeListView;

final class ModeButtonClickListener implements View.OnClickListener
{
	final SettingPanel panel;

	ModeButtonClickListener(SettingPanel v)
	{
		panel = v;
	}

	public final void onClick(View v)
	{
		// The clicked row's index is stored in its tag
		int position = (Integer) v.getTag();
		// The row index taken from the tag selects which settings entry supplies the mode list.
		panel.modeAdapter = new ModeAdapter(panel.context, panel.payInfo.settings.get(position).get("modeList"), "");
		panel.modeList = new ModeListView(panel.context, panel.modeAdapter);
		panel.modeList.setOnItemClickListener(panel.modeItemListener);
		panel.modeList.setPopupListener(panel.popupListener);
		panel.popup = new PopupWindow(panel.modeList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Translucent black with ARGB alpha 0x66 dims the screen behind the list.
		ColorDrawable dw = new ColorDrawable(0x66000000);
		panel.popup.setBackgroundDrawable(dw);
		panel.popup.update();
		panel.popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
}
