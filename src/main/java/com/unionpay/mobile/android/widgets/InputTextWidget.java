/*
 * Text input whose maximum length comes from the protocol's "maxLength" key, or 23 when the key is
 * missing or empty. The length filter applies that limit while typing, and isValid checks it again
 * unless skipValidation is set.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.text.InputFilter;

import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

public final class InputTextWidget extends InputWidget {
	private int maxLength = 0;

	public InputTextWidget( Context context, int index, JSONObject selectProtocol, String info )
	{
		super( context, index, selectProtocol, info );

		String maxLengthStr = JsonUtils.getString( selectProtocol, "maxLength" );
		if ( maxLengthStr != null && maxLengthStr.length( ) > 0 )
		{
			maxLength = Integer.parseInt( maxLengthStr );
		}
		else
		{
			maxLength = 23;
		}
		inputView.setInputFilter(new InputFilter.LengthFilter( maxLength ) );
	}

	@Override
	public final boolean isValid( )
	{
		return skipValidation || maxLength >= getInputText( ).length( );
	}

	@Override
	protected final String getKeyName( )
	{
		return "_input_text";
	}
}
