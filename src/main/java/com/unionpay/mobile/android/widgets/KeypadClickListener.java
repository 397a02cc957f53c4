/*
 * Handles taps on a custom keypad according to each key's view id: id 10 finishes input, id 20
 * deletes the last digit, and any other id is appended as a digit unless six are already entered.
 * Each digit goes to nativeHandle through the wallet or non-wallet method, chosen by walletMode.
 * The visible field shows only one asterisk per digit, and digitCount must stay equal to that
 * asterisk count.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

import com.unionpay.mobile.android.utils.Logger;

final class KeypadClickListener implements View.OnClickListener {
	final UPWidget widget;

	KeypadClickListener( UPWidget upWidget )
	{
		widget = upWidget;
	}

	@Override
	public final void onClick( View view )
	{
		int id = view.getId( );
		int count = widget.digitCount;
		String sourceString = null;

		if ( id == 10 )
		{
			Logger.info( "kb", " [ FIN ]" );
			widget.finishInput( );
		}
		else if ( id == 20 )
		{
			// [ Backspace ]
			Logger.info( "kb", " [ DEL ]" );
			if ( count > 0 )
			{
				if ( widget.walletMode )
				{
					widget.deleteOnceWallet( widget.nativeHandle );
				}
				else
				{
					widget.deleteOnce( widget.nativeHandle );
				}
				widget.digitCount = widget.digitCount - 1;
				sourceString = widget.inputView.getText( ).toString( );
				// Example: count 3 with the text "***" leaves "**", and the cursor moves to the
				// end.
				sourceString = sourceString.substring( 0, count - 1 );
				widget.inputView.setText( sourceString );
				widget.inputView.setSelection( sourceString.length( ) );
			}
		}
		else if ( widget.digitCount == 6 )
		{
			Logger.info( "kb", " [ FIN ]" );
		}
		else
		{
			// 默认
			if ( widget.walletMode )
			{
				widget.appendOnceWallet( widget.nativeHandle, Integer.toString( id ) );
			}
			else
			{
				widget.appendOnce( widget.nativeHandle, Integer.toString( id ) );
			}
			if ( count == 0 )
			{
				sourceString = "*";
			}
			else
			{
				sourceString = widget.inputView.getText( ) + "*";
			}
			widget.inputView.setText( sourceString );
			widget.inputView.setSelection( sourceString.length( ) );
			widget.digitCount = widget.digitCount + 1;
		}
	}
}
