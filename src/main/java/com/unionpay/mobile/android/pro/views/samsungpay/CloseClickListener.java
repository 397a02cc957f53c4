/*
 * Closes the panel on click and calls resetLoading on the same SePayView. Unlike the cancel
 * handler, it sets no status and does not call finishWithResult.
 */
package com.unionpay.mobile.android.pro.views.samsungpay;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
  final SePayView payView;

  CloseClickListener(SePayView payView) {
    this.payView = payView;
  }

  @Override
  public final void onClick(View v) {
    payView.dismissPanel();
    payView.resetLoading();
  }
}
