/*
 * Forwards taps on the PIN widget's tip text to its widget listener's onTipClick, and does nothing
 * when no listener is set.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class TipClickListener implements View.OnClickListener {
	  TipClickListener(PinPadWidget pinPadWidget)
	  {
	    this.pinPadWidget = pinPadWidget;
	  }
	final PinPadWidget pinPadWidget;
	  @Override
	  public final void onClick(View paramView)
	  {
	    if (pinPadWidget.widgetListener != null)
	      pinPadWidget.widgetListener.onTipClick();
	  }
}
