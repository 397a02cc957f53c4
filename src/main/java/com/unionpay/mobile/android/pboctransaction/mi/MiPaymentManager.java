/*
 * Drives a TSM client service for secure-element payments. initialize signs a fixed seed with an
 * RSA key taken from system properties, binds the client and starts init, and later calls send
 * request objects tagged with numeric codes. Every request goes through mTsmService.send with a
 * TsmRequestCallback that carries its code and mHandler, so replies arrive as handler messages
 * rather than return values. A non-zero send result posts a what-1 message with that code at once;
 * init and card-list requests also post a what-4 message delayed by mTimeoutMillis. notifyResult
 * reports the init outcome to the TransactionCallback.
 */
package com.unionpay.mobile.android.pboctransaction.mi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.pboctransaction.CardListQuery;
import com.unionpay.mobile.android.pboctransaction.SecureElementReader;
import com.unionpay.mobile.android.pboctransaction.TransactionCallback;
import com.unionpay.mobile.android.utils.AppUtils;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.tsmservice.mi.MiTsmClient;
import com.unionpay.tsmservice.mi.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.mi.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.mi.request.InitRequestParams;
import com.unionpay.tsmservice.mi.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.mi.request.PayResultNotifyRequestParams;
import com.unionpay.tsmservice.mi.request.PinRequestRequestParams;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class MiPaymentManager implements SecureElementReader
{
  private MiTsmClient mTsmService;
  /**
   * Built once and then reused by initService, so its payload and header reflect mIsThirdParty and
   * mSignature as they were on the first call.
   */
  private InitRequestParams mInitParams;
  private GetVendorPayStatusRequestParams mVendorStatusParams;
  private PayResultNotifyRequestParams mResultParams;
  private OnlinePaymentVerifyRequestParams mOnlinePayParams;
  private PinRequestRequestParams mPinParams;
  private TransactionCallback mPaymentListener;
  private Context mContext;
  private final int initTimeout = 10000;
  Handler mClientHandler = null;
  /**
   * The constructor sets this callback, mHandler and mTsmListener, and they never change
   * afterwards.
   */
  private final Handler.Callback mHandlerCallback;
  final Handler mHandler;
  // the signing key pair is handed in by the settings mi.sign.modulus and mi.sign.privateExponent; none is built in
  String modulus = System.getProperty("mi.sign.modulus", "19999741583305435775450371903957622252895007857586703985696530069777024392884287211670048223494223356836139331264745305488035196420545843046674853984852305228918004888414759300445308845681087472809487791392726663269247999482633231304479943902981311338709709401000108625221857486530967716878328228310703650408575058288784573884262229674701501842066793928002725038356122707147929560460157457327696696471785787505023643000687928051333648369477362945785046976181683285277919023274376124429148429078602516462345014971452220809120399264066736558357572250447243744965533695780751271768398207631002867947152625578881506566297");
  String publicExponent = "65537";
  String privateExponent = System.getProperty("mi.sign.privateExponent", "RSA_PRIVATE_EXPONENT_PLACEHOLDER");
  String signatureSeed = "UnionPay";
  /**
   * Filled by initialize with the RSA signature of signatureSeed. If key construction throws, it
   * keeps this initial value, and buildSignatureJson embeds that instead.
   */
  String mSignature = "";
  int mRequestCode;
  PaymentResultCallback mResultCallback;
  // true when not running inside the UPPay app; requests then carry the signature
  boolean mIsThirdParty = false;
  boolean mListenerRegistered = false;
  boolean mInitialized = false;
  private final MiTsmClient.ConnectionListener mTsmListener;
  /**
   * Delay before the what-4 message that follows an accepted init or card-list request. At 8000, a
   * request accepted at time t has that message due at t plus 8 seconds.
   */
  private long mTimeoutMillis = 8000L;
  boolean mVendorReady = false;

  /**
   * new Handler(Callback) binds to the calling thread's Looper, so the constructor must run on a
   * thread that has one, such as the main thread.
   */
  public MiPaymentManager(PaymentResultCallback resultCallback) {
    this.mHandlerCallback = new MiHandlerCallback(this);
    this.mHandler = new Handler(this.mHandlerCallback);
    this.mTsmListener = new MiTsmListener(this);

    this.mResultCallback = resultCallback;
  }

  /**
   * Does nothing when no TransactionCallback has been set yet, which is the case before
   * initialize.
   */
  void notifyResult(boolean success)
  {
    if (this.mPaymentListener != null)
      if (success)
        this.mPaymentListener.initSucceeded();
      else
        this.mPaymentListener.initFailed();
  }

  /**
   * Requires mTsmService, so it may run only after initialize has obtained the client. A return
   * value of 0 means the request was accepted, and only then is the delayed what-4 message
   * scheduled. A RemoteException reports failure straight to the listener rather than through
   * mHandler.
   */
  final void initService() {
    if (this.mInitParams == null) {
      this.mInitParams = new InitRequestParams();
      if (this.mIsThirdParty) {
        this.mInitParams.setPayload(buildSignatureJson());
        this.mInitParams.header = buildSignatureJson();
      }
    }
    try {
      int i = this.mTsmService.send(this.mInitParams, new TsmRequestCallback(2000, this.mHandler));
      if (i != 0)
        this.mHandler.sendMessage(Message.obtain(this.mHandler, 1, 2000, 0, ""));
      else
        this.mHandler.sendMessageDelayed(Message.obtain(this.mHandler, 4, 2000, 0, ""), this.mTimeoutMillis);
      Logger.info("uppay", "ret = " + i);
    } catch (RemoteException e) {
      notifyResult(false);
      e.printStackTrace();
    }
  }

  /**
   * Produces a one-field JSON object of the form {"signature": mSignature}, rebuilt on every call
   * from the current signature.
   */
  private String buildSignatureJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("signature", this.mSignature);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  @Override
  public final String queryInfo(String command) {
    return null;
  }

  @Override
  public final ArrayList<ICardAttribute> readCardList(CardListQuery query) {
    if (this.mTsmService != null) {
      try {
        AcquireSEAppListRequestParams params = new AcquireSEAppListRequestParams();
        if (this.mIsThirdParty) {
          params.header = buildSignatureJson();
        }
        int i = this.mTsmService.send(params, new TsmRequestCallback(2003, this.mHandler));
        if (i != 0)
          this.mHandler.sendMessage(Message.obtain(this.mHandler, 1, 2003, 0, ""));
        else
          this.mHandler.sendMessageDelayed(Message.obtain(this.mHandler, 4, 2003, 0, ""), this.mTimeoutMillis);
      }
      catch (RemoteException e) {
        notifyResult(false);
        e.printStackTrace(); } catch (Exception e) {
        notifyResult(false);
        e.printStackTrace();
      }
      Logger.info("uppay", "readList");
    }
    return null;
  }

  @Override
  public final byte[] transformBytes(byte[] data, int length)
  {
    return null;
  }

  @Override
  public final void release()
  {
    // Removes the listener and unbinds but leaves mListenerRegistered and mInitialized unchanged.
    if (this.mTsmService != null) {
      this.mTsmService.removeListener(this.mTsmListener);
      this.mTsmService.unbind();
    }
  }

  @Override
  public final void onResume() {
  }

  @Override
  public final void onPause() {
  }

  @Override
  public final void onDestroy() {
  }

  public final void setClientHandler(Handler handler) {
    this.mClientHandler = handler;
  }

  @Override
  public final void initialize(TransactionCallback transactionCallback, Context context) {
    this.mPaymentListener = transactionCallback;
    this.mContext = context;
    try {
      // BigInteger parses both strings as decimal. A value that is not decimal digits throws
      // NumberFormatException, which is caught below, and then no signature is produced.
      BigInteger modulusValue = new BigInteger(this.modulus);
      BigInteger privateExponentValue = new BigInteger(this.privateExponent);
      RSAPrivateKeySpec spec = new RSAPrivateKeySpec(modulusValue, privateExponentValue);
      KeyFactory factory = KeyFactory.getInstance("RSA");
      PrivateKey key = factory.generatePrivate(spec);
      this.mSignature = RsaSigner.sign(key, this.signatureSeed);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    catch (InvalidKeySpecException e) {
      e.printStackTrace();
    }
    catch (NumberFormatException e) {
      e.printStackTrace();
    }

    // Computed after signing but before any request is built, because initService and the other
    // senders read it to decide whether to attach the signature.
    this.mIsThirdParty = (!"com.unionpay.uppay".equals(AppUtils.getPackageName(this.mContext)));
    this.mTsmService = MiTsmClient.getInstance(context);
    // The flag stops a repeated initialize from registering the same listener twice on the shared
    // client.
    if (!this.mListenerRegistered) {
      this.mTsmService.addListener(this.mTsmListener);
      this.mListenerRegistered = true;
    }
    Logger.info("uppay-mi", "type se  bind service");
    // Three outcomes are possible. If the client is not connected, it is bound, and a bind that
    // returns false reports failure. If it is connected and not yet initialized, init is sent. If
    // it is connected and already initialized, success is reported immediately.
    if ((this.mTsmService != null) && (!this.mTsmService.isConnected())) {
      Logger.info("uppay", "bind service");
      boolean bindSuccess = this.mTsmService.bind();
      if (!bindSuccess)
        notifyResult(false);
    }
    else if ((this.mTsmService != null) && (this.mTsmService.isConnected())) {
      Logger.info("uppay", "mi tsm service already connected");
      if (!this.mInitialized)
        initService();
      else
        notifyResult(true);
    }
  }

  public final void notifyPayResult(String errorCode, String errorDesc, String extraInfo) {
    this.mResultParams = new PayResultNotifyRequestParams();
    Bundle bundle = new Bundle();
    // TextUtils.isEmpty treats null and "" alike, so absent values are left out of the bundle
    // rather than stored as empty strings.
    if (!TextUtils.isEmpty(errorCode))
      bundle.putString("errorCode", errorCode);
    if (!TextUtils.isEmpty(errorDesc))
      bundle.putString("errorDesc", errorDesc);
    if (!TextUtils.isEmpty(extraInfo))
      bundle.putString("extraInfo", extraInfo);
    this.mResultParams.setBundle(bundle);
    // Unlike init, card list and vendor status, this request always carries the signature header,
    // whether or not the app is third-party.
    this.mResultParams.header = buildSignatureJson();
    try {
      int i = this.mTsmService.send(this.mResultParams, new TsmRequestCallback(2006, this.mHandler));
      // Only a rejected send is reported; no timeout message is scheduled for this request.
      if (i != 0)
        this.mHandler.sendMessage(Message.obtain(this.mHandler, 1, 2006, 0, ""));
    }
    catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public final void verifyOnlinePayment(String orderNumber, String merchantName, String merchantId, String currencyCode, String orderAmountStr, String discountAmountStr, String payAmountStr, String signedData, String signKeyIndexStr, String supportCardAttr)
  {
    Logger.info("uppay", "onLinePaymentVerify");
    try {
      this.mOnlinePayParams = new OnlinePaymentVerifyRequestParams();
      Long orderAmount = Long.valueOf(0L);
      Long discountAmount = Long.valueOf(0L);
      Long payAmount = Long.valueOf(0L);
      Integer signKeyIndex = Integer.valueOf(0);

      // Empty or null amount strings stay 0. Non-empty ones are parsed as base-10, so "1250"
      // becomes 1250L. A non-numeric string throws NumberFormatException, which only the
      // RemoteException catch surrounds, so it reaches the caller.
      if (!TextUtils.isEmpty(orderAmountStr))
        orderAmount = Long.valueOf(Long.parseLong(orderAmountStr));
      if (!TextUtils.isEmpty(discountAmountStr))
        discountAmount = Long.valueOf(Long.parseLong(discountAmountStr));
      if (!TextUtils.isEmpty(payAmountStr))
        payAmount = Long.valueOf(Long.parseLong(payAmountStr));
      if (!TextUtils.isEmpty(signKeyIndexStr))
        signKeyIndex = Integer.valueOf(Integer.parseInt(signKeyIndexStr));
      Bundle bundle = new Bundle();
      bundle.putString("orderNumber", orderNumber);
      bundle.putString("merchantName", merchantName);
      bundle.putString("merchantId", merchantId);
      bundle.putString("currencyCode", currencyCode);
      bundle.putLong("orderAmount", orderAmount);
      bundle.putLong("discountAmount", discountAmount);
      bundle.putLong("payAmount", payAmount);
      bundle.putString("signedData", signedData);
      bundle.putInt("signKeyIndex", signKeyIndex);
      bundle.putString("supportCardAttr", supportCardAttr);
      this.mOnlinePayParams.setBundle(bundle);
      this.mOnlinePayParams.header = buildSignatureJson();
      int ret = this.mTsmService.send(this.mOnlinePayParams, new TsmRequestCallback(2004, this.mHandler));
      if (ret != 0) {
        Logger.info("uppay", "onLinePaymentVerify  ret = " + ret);
        // A rejected send posts code 2004 with the string "00000000" as its payload, where the
        // other requests use "".
        this.mHandler.sendMessage(Message.obtain(this.mHandler, 1, 2004, 0, "00000000"));
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * The return value says only whether the client accepted the request: true for send result 0,
   * false for a non-zero result or a RemoteException. The vendor status itself arrives later
   * through the callback tagged 2002.
   */
  public final boolean getVendorPayStatus2() {
    boolean ret = false;
    try {
      Logger.info("uppay", "getVendorPayStatus()");
      this.mVendorStatusParams = new GetVendorPayStatusRequestParams();
      if (this.mIsThirdParty) {
        this.mVendorStatusParams.header = buildSignatureJson();
      }
      int rt = this.mTsmService.send(this.mVendorStatusParams, new TsmRequestCallback(2002, this.mHandler));
      if (rt != 0) {
        this.mHandler.sendMessage(Message.obtain(this.mHandler, 1, 2002, 0, ""));
      } else {
        ret = true;
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return ret;
  }

  public final void requestPin() {
    this.mPinParams = new PinRequestRequestParams();
    this.mPinParams.header = buildSignatureJson();
    try {
      int i = this.mTsmService.send(this.mPinParams, new TsmRequestCallback(2005, this.mHandler));
      // As with the payment notification, a rejected send posts what 1 with code 2005, and no
      // timeout message is scheduled.
      if (i != 0)
        this.mHandler.sendMessage(Message.obtain(this.mHandler, 1, 2005, 0, ""));
    }
    catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public final void setDefaultRequestCode() {
    // Sets the code that the rest of the class keeps in mRequestCode, the same kind of value that
    // PaymentResultCallback.onResult receives.
    this.mRequestCode = 16;
  }

  /**
   * Receives a success flag together with a request code such as the value held in mRequestCode.
   */
  public abstract interface PaymentResultCallback {
    public abstract void onResult(boolean success, int requestCode);
  }
}
