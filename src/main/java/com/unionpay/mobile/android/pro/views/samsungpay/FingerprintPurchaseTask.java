/*
 * Background Runnable for a fingerprint-verified purchase. It adds verification fields to the
 * view's promotion parameters and calls the engine's startPurchase. It then posts the returned
 * Bundle, or null, to the view's handler as message 1, which MessageHandler turns into a result
 * notice or a failure state.
 */
package com.unionpay.mobile.android.pro.views.samsungpay;

import android.os.Bundle;

import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;
import com.unionpay.mobile.android.utils.Logger;

import java.util.HashMap;

final class FingerprintPurchaseTask implements Runnable {
  final SePayView payView;
  final Bundle args;
  final UPEngine engine;
  final ICardAttribute item;

  FingerprintPurchaseTask(SePayView payView, Bundle bundle, UPEngine upengine,
                          ICardAttribute icardattribute) {
    this.payView = payView;
    args = bundle;
    engine = upengine;
    item = icardattribute;
  }

  @Override
  public final void run() {
    HashMap promotionParams = payView.getPromotionParams();
    // A null map from getPromotionParams is replaced by an empty one so that the two puts below
    // have a map to write into.
    if (promotionParams == null) {
      promotionParams = new HashMap();
    }
    promotionParams.put("encrypt_key_field", SePayView.buildVerifyParams(args));
    promotionParams.put("is_fingerprint_pay", "1");
    // The pan argument is empty here, whereas PurchaseTask passes one in.
    Bundle res = engine.startPurchase(item, "", payView.payInfo.transactionId,
        promotionParams, payView.payInfo.channel);
    if (res != null) {
      String respCode = res.getString("action_resp_code");
      String respMessage = res.getString("action_resp_message");
      Logger.info("uppay", (new StringBuilder("startPurchase:")).append(respCode).append(respMessage)
          .toString());
    }
    // A null result is still posted, and MessageHandler treats a null obj like a success without a
    // message.
    payView.handler.sendMessage(payView.handler.obtainMessage(1, res != null ? ((Object) (res)) : null));
  }
}
