/*
 * Forwards a click on the attached view, the label row's left container, to onIconClick of the
 * owner's IconItemListener. Without a listener, the click is ignored.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class IconContentClickListener implements View.OnClickListener {
	final IconLabelItemView owner;

	IconContentClickListener( IconLabelItemView iconLabelItemView )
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
