/*
 * Click handler that closes the payment panel by calling dismissPanel on the SePayView it was
 * built with. It does nothing else.
 */
package com.unionpay.mobile.android.pro.views.samsungpay;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
  final SePayView payView;

  BackClickListener(SePayView payView) {
    this.payView = payView;
  }

  @Override
  public final void onClick(View v) {
    payView.dismissPanel();
  }
}
