/*
 * Forwards a click on the banner row's action text to onContentClick of the owning
 * IconLabelItemView's listener. The click is ignored when no listener is set.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class LabelClickListener implements View.OnClickListener {
	final IconLabelItemView owner;

	LabelClickListener( IconLabelItemView iconLabelItemView )
	{
		owner = iconLabelItemView;
	}

	@Override
	public final void onClick( View view )
	{
		if ( owner.listener != null )
		{
			owner.listener.onContentClick();
		}
	}
}
