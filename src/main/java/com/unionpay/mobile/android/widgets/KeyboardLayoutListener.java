/*
 * Watches global layout changes of a KeyboardInputWidget's content view. It calls onKeyboardHidden
 * when the root view is at most UPWidget.heightThreshold taller than the content view.
 */
package com.unionpay.mobile.android.widgets;

import android.view.ViewTreeObserver;

import com.unionpay.mobile.android.utils.Logger;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final KeyboardInputWidget widget;

	KeyboardLayoutListener( KeyboardInputWidget editText )
	{
		widget = editText;
	}

	@Override
	public final void onGlobalLayout( )
	{
		Logger.debug( "uppay", "onGlobalLayout() +++" );
		int rootHeight = widget.getContentView( ).getRootView( ).getHeight( );
		int viewHeight = widget.getContentView( ).getHeight( );
		// Example: a 1920 px root over a 1200 px content view gives 720. Above the threshold
		// nothing happens; otherwise onKeyboardHidden runs.
		int heightDiff = rootHeight - viewHeight;

		if ( heightDiff > UPWidget.heightThreshold || heightDiff > UPWidget.heightThreshold )
		{
	    } else { widget.onKeyboardHidden( ); }

		Logger.debug( "uppay", "onGlobalLayout() ---" );
	}
}
