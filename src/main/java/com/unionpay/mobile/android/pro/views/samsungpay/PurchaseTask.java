/*
 * Runs a card purchase through the engine with the given pan and extra parameters. It then posts
 * the returned Bundle, or null, to the view's handler as message 1 for MessageHandler. Unlike
 * FingerprintPurchaseTask, it passes the extras map unchanged and logs nothing.
 */
package com.unionpay.mobile.android.pro.views.samsungpay;

import android.os.Bundle;

import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;

import java.util.HashMap;

final class PurchaseTask implements Runnable {
  final SePayView payView;
  final UPEngine engine;
  final HashMap extras;
  final ICardAttribute item;
  final String pan;

  PurchaseTask(SePayView payView, UPEngine upengine, ICardAttribute icardattribute, String str,
               HashMap hashmap) {
    this.payView = payView;
    engine = upengine;
    item = icardattribute;
    pan = str;
    extras = hashmap;
  }

  @Override
  public final void run() {
    Bundle res = engine.startPurchase(item, pan, payView.payInfo.transactionId,
        extras, payView.payInfo.channel);
    payView.handler.sendMessage(payView.handler.obtainMessage(1, res != null ? res : null));
  }
}
