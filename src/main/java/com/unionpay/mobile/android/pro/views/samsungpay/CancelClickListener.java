/*
 * Cancels the payment on click. It closes the panel, marks the plugin descriptor's status as
 * "cancel", then ends the flow.
 */
package com.unionpay.mobile.android.pro.views.samsungpay;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
  final SePayView payView;

  CancelClickListener(SePayView payView) {
    this.payView = payView;
  }

  @Override
  public final void onClick(View v) {
    payView.dismissPanel();
    // The status is set before finishWithResult so that it is already in place when that call
    // runs.
    payView.config.pluginDescriptor.status = "cancel";
    payView.finishWithResult();
  }
}
