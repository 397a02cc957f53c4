/*
 * Handler callback that moves SePayView between states according to message codes. Message 1
 * carries the startPurchase Bundle posted by PurchaseTask and FingerprintPurchaseTask. Messages 2
 * and 3 open PIN entry or finish the flow. Messages 2001 to 2003 carry verification outcomes;
 * VerifyClickListener passes this same handler to verifySamsungMicroPay. Each branch writes
 * payView.state and redraws through showState, and every case returns false.
 */
package com.unionpay.mobile.android.pro.views.samsungpay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.tsmservice.result.OnlinePaymentVerifyResult;

final class MessageHandler implements Handler.Callback {
  final SePayView payView;

  MessageHandler(SePayView payView) {
    this.payView = payView;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        if (msg.obj != null) {
          String respCode = ((Bundle)msg.obj).getString("action_resp_code");
          String respMessage = ((Bundle)msg.obj).getString("action_resp_message");
          // The comparison ignores case, and "0000" is the only code treated as success. With a
          // message, the three-argument notifyResult runs; without one, the two-argument form
          // runs.
          if ("0000".equalsIgnoreCase(respCode)) {
            if (respMessage != null) {
              payView.notifyResult(0, respMessage, 19);
            } else {
              payView.notifyResult(1, 19);
            }
          } else {
            Logger.info("uppay", "spay error  ACTION_SPAY_MICRO_PAY");
            // Any other response code sets state 105 and shows the configured failure text.
            payView.state = 105;
            payView.showState(payView.payInfo.failMessage);
          }
        } else {
          payView.notifyResult(1, 19);
        }
        break;

      case 2:
        payView.showPinEntry();
        break;

      case 3:
        payView.finishSuccess();
        break;

      case 2001: 
        // Code 1003100020 ends the flow at once. Any other value, null included, shows the failure
        // text with status "fail".
        if ("1003100020".equalsIgnoreCase((String)msg.obj)) {
          payView.finishWithResult();
        } else {
          payView.showFailure(payView.payInfo.failMessage, "fail");
        }
        break;

      case 2002: 
        // State 103 is shown before obj is checked, so even a null message changes the screen.
        payView.state = 103;
        payView.showState(null);
        if (msg.obj != null) {
          payView.verifyBundle = (Bundle)msg.obj;
          OnlinePaymentVerifyResult result = (OnlinePaymentVerifyResult)payView.verifyBundle.get("result");
          String appId = result.getResultData().getString("appAid");
          result.getResultData().getString("orderNumber");
          result.getResultData().getString("signedData");
          String last4 = result.getResultData().getString("mpan");
          String tsmType = result.getResultData().getString("quota");
          // The alias type is "02" when aliasEnabled is set, and empty otherwise.
          String aliasType = payView.payInfo.aliasEnabled ? "02" : "";
          // The card is built from appAid, mpan and quota, then passed on through
          // submitCardNumber.
          payView.cardInfo = new CardItem(32, appId, "", last4, tsmType);
          payView.cardInfo.setAliasType(aliasType);
          payView.submitCardNumber(payView.cardInfo);
        }
        break;

      case 2003: 
        String errorCode = (String)msg.obj;
        Logger.debug("uppay", (new StringBuilder("spay errorcode: ")).append(errorCode).toString());
        // Codes not matched below are only logged, and the state stays as it was.
        if ("1003100020".equalsIgnoreCase(errorCode))
          payView.finishWithResult();
        else
        if ("1003900030".equalsIgnoreCase(errorCode))
        {
          payView.state = 105;
          payView.showState(Languages.current.spayErrorMessage);
        } else
        if ("1003900029".equalsIgnoreCase(errorCode)) {
          // Only from state 102, which VerifyClickListener sets, is the state reset to 100 and
          // redrawn before finishing.
          if (payView.state == 102) {
            payView.state = 100;
            payView.showState(null);
          }
          payView.finishWithResult();
        }
        break;
    }
    return false;
  }
}
