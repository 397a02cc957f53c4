/*
 * Forwards a click on whichever view it is attached to into the owning UPWidget's
 * widgetListener.onWidgetClicked. While no listener is set, the click does nothing.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	final UPWidget widget;

	ButtonClickListener( UPWidget upWidget )
	{
		widget = upWidget;
	}

	@Override
	public final void onClick( View view )
	{
		if ( widget.widgetListener != null )
		{
			widget.widgetListener.onWidgetClicked( );
		}
	}
}
