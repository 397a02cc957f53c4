/*
 * Calls dispatchState on the SePayView on click. It sets no state itself, so the outcome depends
 * on the state already stored in the view.
 */
package com.unionpay.mobile.android.pro.views.samsungpay;

import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener {
  final SePayView payView;

  RetryClickListener(SePayView payView) {
    this.payView = payView;
  }

  @Override
  public final void onClick(View v) {
    payView.dispatchState();
  }
}
