/*
 * Reacts to a tap on the expiry-date widget's icon by passing the widget itself to its
 * WidgetSelectListener. When no listener has been set, the tap does nothing.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class ExpiryDateClickListener implements View.OnClickListener {
	final ExpiryDateWidget owner;

	ExpiryDateClickListener( ExpiryDateWidget expiryDate )
	{
		owner = expiryDate;
	}

	@Override
	public final void onClick( View v )
	{
		if ( owner.listener != null )
		{
			new StringBuilder( ).append( owner.getItemName( ) ).append( "_click_expire_tip" );
            owner.listener.onSelected(owner);
		}
	}
}
