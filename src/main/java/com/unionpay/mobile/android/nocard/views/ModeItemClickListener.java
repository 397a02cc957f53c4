/*
 * Handles a pick in the mode popup: marks the row selected, saves the resulting mode value to
 * preferences, flags payInfo.settingsChanged when the current mode differs from the one recorded
 * on entry, then closes the popup and refreshes the settings list.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;
import android.widget.AdapterView;

import com.unionpay.mobile.android.utils.ListUtils;
import com.unionpay.mobile.android.utils.PreferenceUtils;

final class ModeItemClickListener implements AdapterView.OnItemClickListener
{
	final SettingPanel panel;

	ModeItemClickListener(SettingPanel v)
	{
		panel = v;
	}

	public final void onItemClick(AdapterView<?> arg0, View view, int position, long id)
	{
		panel.modeAdapter.setSelectedIndex(position);

		String newMode = ListUtils.getModeValue(panel.payInfo.settings);
		PreferenceUtils.saveString(panel.context, newMode);
		String mode = ListUtils.getCurrentMode(panel.payInfo.settings);
		// The comparison ignores case, and the flag is only ever set here, so picking the entry
		// mode again leaves it true.
		if (!mode.equalsIgnoreCase(panel.currentMode))
		{
			panel.payInfo.settingsChanged = true;
		}

		panel.popup.dismiss();
		panel.adapter.notifyDataSetChanged();
	}
}
