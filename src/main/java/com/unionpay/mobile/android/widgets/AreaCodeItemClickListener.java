/*
 * Handles a tap on an area-code list row. It passes the tapped position to the owning
 * AreaCodePopup through access$3100, then dismisses that popup's window if one exists.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;
import android.widget.AdapterView;

final class AreaCodeItemClickListener implements AdapterView.OnItemClickListener {
	final AreaCodePopup owner;

	AreaCodeItemClickListener( AreaCodePopup areaCodePopup )
	{
		owner = areaCodePopup;
	}

	@Override
	public final void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		new StringBuilder( ).append( owner.getItemName( ) ).append( "_select_areacode" );
		AreaCodePopup.access$3100( owner, position );
        if ( owner.popup != null )
		{
            owner.popup.dismiss( );
		}
	}
}
