/*
 * Ends the payment flow on click by calling finishWithResult, without dismissing the panel first.
 */
package com.unionpay.mobile.android.pro.views.samsungpay;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
  final SePayView payView;

  FinishClickListener(SePayView payView) {
    this.payView = payView;
  }

  @Override
  public final void onClick(View v) {
    payView.finishWithResult();
  }
}
