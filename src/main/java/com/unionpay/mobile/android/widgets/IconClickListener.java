/*
 * Forwards a click on the attached view, the banner row's left icon, to onIconClick of the owning
 * IconLabelItemView's listener. The click is ignored when no listener is set.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class IconClickListener implements View.OnClickListener {
	final IconLabelItemView owner;

	IconClickListener( IconLabelItemView iconLabelItemView )
	{
		owner = iconLabelItemView;
	}

	@Override
	public final void onClick( View view )
	{
		if ( owner.listener != null )
		{
			owner.listener.onIconClick();
		}
	}
}
