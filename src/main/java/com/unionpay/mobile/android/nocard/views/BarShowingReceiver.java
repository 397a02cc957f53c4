package com.unionpay.mobile.android.nocard.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.widgets.BaseItem;
import com.unionpay.mobile.android.widgets.SelectWidget;

/**
 * Listens for changes of the bar's visibility and passes the new measured
 * content height on to the stored layout size and the promotion item.
 */
final class BarShowingReceiver extends BroadcastReceiver
{
	final NoCardPayView2 panel;

	BarShowingReceiver(NoCardPayView2 v)
	{
		panel = v;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("BarShowingChange_action"))
		{
			if (panel.contentLayout != null)
			{
				int height = panel.contentLayout.getMeasuredHeight();
				// A zero height, as before the first measure, skips both updates. The stored
				// values keep their last nonzero height.
				if (height != 0)
					LayoutSizes.screenHalfHeight = height;
				if (panel.promotionPanel != null && height != 0)
				{
					BaseItem item = panel.promotionPanel.findItem("promotion");
					// Only a SelectWidget takes the height; other item types are left alone.
					if (item != null && item instanceof SelectWidget)
						((SelectWidget) item).setSelection(height);
				}
			}
		}
	}
}
