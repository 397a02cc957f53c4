/*
 * Handles a tap on one option row in the SelectWidget popup list. It makes that row's group and
 * option the widget's selection, then closes the popup if one has been created.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;
import android.widget.AdapterView;

import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.ReportUtils;

import org.json.JSONObject;

final class AdapterItemClickListener implements AdapterView.OnItemClickListener {
	/* synthetic instance */
	final SelectWidget owner;

	AdapterItemClickListener(SelectWidget selectWidget) {
		owner = selectWidget;
	}

	@Override
	public final void onItemClick(AdapterView<?> l, View v, int idx, long arg3) {
		// The tapped view's tag must hold an Integer group index, and idx is the option's position
		// inside that group; tag 2 with idx 1 selects option 1 of group 2.
		int groupIdx = (Integer)v.getTag();
		new StringBuilder().append(owner.getEventPrefix()).append("_select_reduce_activity");
		String[] na = ReportUtils.selectEvents;
		JSONObject o = (JSONObject)JsonUtils.getItem(owner.items, groupIdx);
		Object[] args =  {
			o != null ? JsonUtils.getString(o, "type") : "",
			idx,
			owner.getOptionValue(groupIdx, idx, "label")
		};
		
		owner.updateSelection(groupIdx, idx);
		if (owner.popupWindow != null) {
			owner.popupWindow.dismiss();
		}
	}
}
