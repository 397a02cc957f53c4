/*
 * Touch listener for DownloadPanel's web view that requests focus on press or release if the view
 * lacks it, and returns false so the view still handles the event itself.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener
{
	final DownloadPanel panel;

	FocusTouchListener(DownloadPanel v)
	{
		panel = v;
	}

	public final boolean onTouch(View view, MotionEvent motion)
	{
		switch (motion.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				if (!view.hasFocus())
					view.requestFocus();
				break;
			default:
				break;
		}
		return false;
	}
}
