/*
 * Starts verification on click. It sets state 102, redraws, then calls verifySamsungMicroPay with
 * the view's handler, the order id and an empty string.
 */
package com.unionpay.mobile.android.pro.views.samsungpay;

import android.view.View;

final class VerifyClickListener implements android.view.View.OnClickListener {
  final SePayView payView;

  VerifyClickListener(SePayView payView) {
    this.payView = payView;
  }

  @Override
  public final void onClick(View v) {
    // State 102 is the value MessageHandler checks in its 1003900029 branch.
    payView.state = 102;
    payView.showState(null);
    payView.engine.verifySamsungMicroPay(payView.handler, payView.payInfo.orderId, "");
  }
}
