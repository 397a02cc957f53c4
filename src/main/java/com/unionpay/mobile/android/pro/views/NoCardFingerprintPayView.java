/*
 * Drives fingerprint-verified payment on a no-card pay page. A wallet verify result, an
 * OnlinePaymentVerifyResult stored under the bundle key result, becomes url-encoded verify fields
 * that are sent as pay request 19 along with the selected card and the promotion choice. Selecting
 * a card starts a micro-pay verify through the UPEngine. The static helpers let the handler and
 * runnable classes reach this view's messages and params. Here getCardPayEngine returns null, so
 * the engine paths stop early unless it is overridden.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.views.NoCardPayView2;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;
import com.unionpay.tsmservice.result.OnlinePaymentVerifyResult;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class NoCardFingerprintPayView extends NoCardPayView2
  implements UPEngine.ICardPayEngine
{
  // the purchase's reply (PurchaseRunnable) and the micro-pay verify's (onCardSelected)
  Handler payHandler = new Handler(new ActionResponseHandler(this));
  Handler micropayHandler = new Handler(new PayMessageHandler(this));

  public NoCardFingerprintPayView(Context paramContext, PayInfo paramPayInfo)
  {
    super(paramContext, paramPayInfo);
  }

  /**
   * Promotion params go in first, so the fixed encrypt_key_field and is_fingerprint_pay entries
   * replace any promotion entry with the same name. A bundle without an OnlinePaymentVerifyResult
   * under result fails on the cast or with a NullPointerException.
   */
  static HashMap buildFingerprintPayParams(NoCardFingerprintPayView paramView, Bundle paramBundle)
  {
    Bundle localBundle = ((OnlinePaymentVerifyResult)paramBundle.get("result")).getResultData();
    HashMap localHashMap1 = new HashMap<>();
    HashMap<String, String> localHashMap2 = paramView.getPromotionParams();
    if (localHashMap2 != null)
      localHashMap1.putAll(localHashMap2);
    localHashMap1.put("encrypt_key_field", buildVerifyParams(localBundle));
    localHashMap1.put("is_fingerprint_pay", "1");
    return localHashMap1;
  }

  static void showFinalError(NoCardFingerprintPayView paramView, String paramString)
  {
    paramView.showMessage(paramString, true);
  }

  static void showPromotion(NoCardFingerprintPayView paramView)
  {
    paramView.setPromotionVisible(true);
  }

  static String getVerifyParams(Bundle paramBundle)
  {
    return buildVerifyParams(paramBundle);
  }

  static void notifyPayError(NoCardFingerprintPayView paramView, String paramString)
  {
    paramView.onError(null, 6, paramString, null);
  }

  /**
   * True only for a non-null card whose getQRPay text is true in any letter case; null text gives
   * false.
   */
  private static boolean isQRPayCard(CardItem paramCardItem)
  {
    return (paramCardItem != null) && ("true".equalsIgnoreCase(paramCardItem.getQRPay()));
  }

  // Builds the url-encoded verification fields sent as "encrypt_key_field".
  private static String buildVerifyParams(Bundle paramBundle)
  {
    // Example: secretKey K1, verifyMethod 2 and signedData a+b give
    // cert_id=K1&vrf_mode=2&signature=a%2Bb. Only the signature is url-encoded. A missing
    // secretKey is written as null, a missing verifyMethod as 0 and missing signedData as an empty
    // signature, while a null bundle gives an empty string.
    String str1;
    if (paramBundle == null)
    {
      str1 = "";
    }
    else
    {
      String str2 = "cert_id=" + paramBundle.getString("secretKey");
      String str3 = str2 + "&vrf_mode=" + paramBundle.getInt("verifyMethod");
      String str4 = paramBundle.getString("signedData");
      if (str4 != null)
        str1 = str3 + "&signature=" + URLEncoder.encode(str4);
      else
        str1 = str3 + "&signature=" + URLEncoder.encode("");
    }
    return str1;
  }

  static void showPayError(NoCardFingerprintPayView paramView, String paramString)
  {
    paramView.showMessage(paramString, false);
  }

  static void showPurchaseError(NoCardFingerprintPayView paramView, String paramString)
  {
    paramView.showMessage(paramString, false);
  }

  /**
   * Passes only when a card is selected and that card is a QR-pay card.
   */
  public final boolean checkBizRules()
  {
    return isQRPayCard(findSelectedCard());
  }

  @Override
  public UPEngine getCardPayEngine()
  {
    // With no engine, onCardSelected does nothing and startFingerprintPay reports error 5.
    return null;
  }

  @Override
  protected final void onCardSelected(CardItem paramCardItem)
  {
    UPEngine localUPEngine = getCardPayEngine();
    // Needs both an engine and a card. The promotion is hidden before the verify starts, and
    // QR-pay cards are verified by token id while other cards use the card index.
    if ((localUPEngine != null) && (paramCardItem != null))
    {
      setPromotionVisible(false);
      if (isQRPayCard(paramCardItem))
        localUPEngine.verifySamsungMicroPay(this.micropayHandler, this.config.sessionId, paramCardItem.getTokenId());
      else
        localUPEngine.verifySamsungMicroPay(this.micropayHandler, this.config.sessionId, paramCardItem.getCardIndex());
    }
  }

  public final void startFingerprintPay(Bundle paramBundle)
  {
    if (pending)
      return;
    this.dialog.show();
    CardItem localCardItem = findSelectedCard();
    if (localCardItem == null)
      return;
    // The verify result data, the engine and the card go to a PurchaseRunnable on a new thread,
    // and actionState 19 matches the id used for the pay request.
    Bundle localBundle = ((OnlinePaymentVerifyResult)paramBundle.get("result")).getResultData();
    this.actionState = 19;
    UPEngine localUPEngine = getCardPayEngine();
    if (localUPEngine == null)
    {
      onError(5, -1);
      return;
    }
    new Thread(new PurchaseRunnable(this, localBundle, localUPEngine, localCardItem)).start();
  }

  public final void startPayRequest(Bundle paramBundle)
  {
    this.actionState = 19;
    if (pending)
      return;
    this.dialog.show();
    CardItem localCardItem = findSelectedCard();
    if ((localCardItem == null) || (paramBundle == null))
      return;
    OnlinePaymentVerifyResult localOnlinePaymentVerifyResult = (OnlinePaymentVerifyResult)paramBundle.get("result");
    String str = "";
    try
    {
      JSONObject localJSONObject2 = new JSONObject();
      localJSONObject2.put("pay_type", "2");
      localJSONObject2.put("pay_mode", "1");
      localJSONObject2.put("bind", "no");
      localJSONObject2.put("carrier_tp", localCardItem.getCarrierType());
      // A result without data gives an empty encrypt_key_field. A null result throws inside the
      // try, which leaves the body empty.
      localJSONObject2.put("encrypt_key_field", buildVerifyParams(localOnlinePaymentVerifyResult.getResultData()));
      localJSONObject2.put("is_fingerprint_pay", "1");
      localJSONObject2.put("pan", localCardItem.getCardNumber());
      localJSONObject2.put("tokenTp", localCardItem.getTokenType());
      HashMap<String, String> localHashMap = getPromotionParams();
      // Promotion entries are put after the fixed fields, so a promotion key such as pan replaces
      // the card's value.
      if ((localHashMap != null) && (localHashMap.keySet() != null) && (localHashMap.keySet().size() > 0))
      {
        for (String str2 : localHashMap.keySet())
          localJSONObject2.put(str2, localHashMap.get(str2));
      }
      str = localJSONObject2.toString();
      // Strips the outer braces so the fields can be embedded in the request body.
      str = str.substring(1, -1 + str.length());
    }
    catch (Exception localException2)
    {
    }
    this.requestSender.send("pay", str, 19);
  }

  /** True when the device has a fingerprint sensor with a fingerprint enrolled. */
  final boolean isFingerprintReady()
  {
    // getSystemService may return null where the service is absent, and a SecurityException,
    // thrown when the app lacks fingerprint permission, counts as not ready.
    android.hardware.fingerprint.FingerprintManager manager =
        (android.hardware.fingerprint.FingerprintManager) this.context.getSystemService(Context.FINGERPRINT_SERVICE);
    try
    {
      return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
    catch (SecurityException e)
    {
      return false;
    }
  }

  /** The pay params of this page (its promotion choice) as JSON. */
  final String getPayParams()
  {
    HashMap<String, String> params = getPromotionParams();
    // A null promotion map gives {}, and a map of a to 1 gives {"a":"1"}.
    return params == null ? "{}" : new JSONObject(params).toString();
  }

  /** Pays the selected card with the verify's params (and a PIN when one was typed): "pay", request 19. */
  final void startPay(String pin, HashMap params)
  {
    CardItem card = findSelectedCard();
    if (card == null)
      return;
    this.actionState = 19;
    try
    {
      JSONObject json = new JSONObject();
      json.put("pay_type", "2");
      json.put("carrier_tp", card.getCarrierType());
      json.put("pan", card.getCardNumber());
      // The PIN goes in only when non-empty. Params keys go through String.valueOf and are put
      // after the fixed fields, so they can replace pay_type, carrier_tp or pan.
      if (pin != null && pin.length() > 0)
        json.put("pin", pin);
      if (params != null)
        for (Object key : params.keySet())
          json.put(String.valueOf(key), params.get(key));
      String body = json.toString();
      this.requestSender.send("pay", body.substring(1, body.length() - 1), 19);
    }
    catch (org.json.JSONException e)
    {
      onError(2, 19);
    }
  }

  /** A purchase the wallet ended with the pay reply in message: handled as the reply to request reqId. */
  final void finishWithMessage(int status, String message, int reqId)
  {
    try
    {
      // message must be JSON object text; a parse failure reports error 2 for reqId, the same code
      // startPay uses when it cannot build its body.
      onResponse(new JSONObject(message), reqId);
    }
    catch (org.json.JSONException e)
    {
      onError(2, reqId);
    }
  }
}
