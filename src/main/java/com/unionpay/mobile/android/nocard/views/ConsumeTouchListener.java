/*
 * Touch listener whose true return marks each event as handled, so the attached view's own touch
 * handling never runs.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener
{
	final BindCardView page;

	ConsumeTouchListener(BindCardView v)
	{
		page = v;
	}

	public final boolean onTouch(View v, MotionEvent arg1)
	{
		// Swallow every touch event
		return true;
	}
}
