/*
 * Handles a tap on a group header in the SelectWidget popup. It selects that group's first option
 * and closes the popup if it has been created.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.ReportUtils;

import org.json.JSONObject;

final class TagItemClickListener implements View.OnClickListener {
	/* synthetic instance */
	final SelectWidget owner;

	TagItemClickListener(SelectWidget selectWidget) {
		owner = selectWidget;
	}

	@Override
	public final void onClick(View v) {
		// The header view's tag must hold an Integer group index.
		int idx = (Integer)v.getTag();
		new StringBuilder().append(owner.getEventPrefix()).append("_select_reduce_activity");
		String[] na = ReportUtils.selectEvents;
		JSONObject o = (JSONObject)JsonUtils.getItem(owner.items, idx);
		Object[] args =  {
			o != null ? JsonUtils.getString(o, "type") : "",
			0,
			owner.getOptionValue(idx, 0, "label")
		};
		
		// A header tap names no option, so option 0 is used; tag 3 selects option 0 of group 3.
		owner.updateSelection(idx, 0);
		if (owner.popupWindow != null) {
			owner.popupWindow.dismiss();
		}
	}
}
