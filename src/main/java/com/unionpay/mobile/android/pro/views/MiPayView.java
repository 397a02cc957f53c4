/*
 * Payment page that hands card verification to an external payment activity through UPEngine, then
 * settles with the server. The constructor starts that activity with the session's order fields.
 * Its replies arrive as handler messages that MiPayCallback passes to onVerifyResult, onPinEntered
 * or onPayResultNotify. Those either post the "pay" request at once or first ask the engine for a
 * PIN. The state field tells onResponse how to read each reply: 101 for the pay response, 103 for
 * status polls, which repeat until retryCount runs out. Every final outcome is reported back to
 * the engine through payResult.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.hce.CardEntry;
import com.unionpay.mobile.android.model.CardInfo;
import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.utils.PayFlowListener;
import com.unionpay.mobile.android.nocard.utils.PayResultParser;
import com.unionpay.mobile.android.nocard.views.NoCardPanelView;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;
import com.unionpay.mobile.android.upviews.CardInputPanel;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.mobile.android.utils.ReportUtils;
import com.unionpay.mobile.android.utils.ResponseParser;
import com.unionpay.mobile.android.utils.ValueCipher;
import com.unionpay.tsmservice.mi.result.OnlinePaymentVerifyResult;
import com.unionpay.tsmservice.mi.result.PayResultNotifyResult;
import com.unionpay.uppay.PayActivity;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class MiPayView extends NoCardPanelView implements
		UPEngine.ICardPayEngine, CardInputPanel.CardInputListener {
	Handler handler;
	/**
	 * The number of status polls left; it is set back to 20 whenever a pay response yields a query
	 * token.
	 */
	private int retryCount;
	/**
	 * Card data from the latest verify result or result notice, kept so a PIN that arrives later
	 * in message 2004 can be paired with it.
	 */
	Bundle payResultBundle;
	/**
	 * 101 while waiting for the pay response and 103 while waiting for a poll; 100 at start and
	 * after polling ends.
	 */
	private int state;
	private CardInputPanel subView;
	PayFlowListener listener;
	// the card number the wallet pays with, and the card row it shows
	String cardNo;
	View cardView;

	public MiPayView(Context context, PayInfo payinfo, String s,
			PayFlowListener f) {
		super(context, payinfo);
		retryCount = 20;
		state = 100;
		subView = null;
		handler = new Handler(new MiPayCallback(this));
		config.payMode = 6;
		pageName = "hcepay";
		listener = f;
		cardNo = s;
		// Colour 0 is fully transparent, so nothing of this page covers the screen behind it.
		setBackgroundColor(0);
		initViews();
		// The engine must already be registered on the PayActivity, since it is used right away
		// without a null check.
		UPEngine upengine = getCardPayEngine();
		Logger.debug("uppay", "startMiPayActivity");
		upengine.startMiPayAvtivity(handler, config.sessionId, config.miPayAppId,
				config.miPayMerchantId, config.miPayOrderId, config.miPayAmount, config.miPayCurrency,
				config.miPayOrderTime, config.miPayReserved, config.miPaySignature, config.miPayCertId);
	}

	/**
	 * state 101 makes onResponse treat the reply as the pay response. A PIN is sent only
	 * when s is non-empty.
	 */
	private void sendPayRequest(Bundle bundle, String s) {
		state = 101;
		// The mpan, mac, macKeyIndex and iccData bundle values become the pan, mac, mac_key_field
		// and pay_data request fields.
		String s1 = bundle.getString("mpan");
		String s2 = bundle.getString("mac");
		String s3 = bundle.getString("macKeyIndex");
		String s4 = bundle.getString("iccData");
		try {
			JSONObject jsonobject = new JSONObject();
			jsonobject.put("pay_type", "2");
			jsonobject.put("carrier_tp", config.carrierType);
			if (!TextUtils.isEmpty(s)) {
				jsonobject.put("pin", s);
			}
			jsonobject.put("pan", s1);
			jsonobject.put("mac", s2);
			jsonobject.put("mac_key_field", s3);
			jsonobject.put("pay_data", s4);
			// Builds a query string. For example, secretKey "7" and verifyMethod 2 give
			// "cert_id=7&vrf_mode=2&signature=" followed by the URL-encoded signedData, or by
			// nothing when signedData is absent.
			String s5 = "cert_id=" + bundle.getString("secretKey");
			String s6 = (new StringBuilder()).append(s5).append("&vrf_mode=")
					.append(bundle.getInt("verifyMethod")).toString();
			String s7 = bundle.getString("signedData");
			String s8;
			if (s7 != null) {
				s8 = (new StringBuilder()).append(s6).append("&signature=")
						.append(URLEncoder.encode(s7)).toString();
			} else {
				s8 = (new StringBuilder()).append(s6).append("&signature=")
						.append(URLEncoder.encode("")).toString();
			}
			jsonobject.put("encrypt_key_field", s8);
			String s9 = jsonobject.toString();
			// The braces are stripped so only the bare members are posted, as in
			// HcePayCardView.buildCardsJson.
			String s10 = s9.substring(1, -1 + s9.length());
			requestSender.post("pay", s10);
		} catch (JSONException jsonexception) {
			// On a JSON error nothing is posted, yet state is already 101.
			jsonexception.printStackTrace();
		}
	}

	/** Ends the wallet payment: the plug-in returns with the session's status. */
	final void finishPay() {
		finishWithResult();
	}

	/** Drops what the page waits for: its progress. */
	private void reset() {
		hideProgress();
	}

	// entry points used by MiPayCallback
	static void onVerifyResult(MiPayView view, Bundle bundle) {
		Logger.debug("uppay", "processMiPayPayment");
		Bundle bundle1 = ((OnlinePaymentVerifyResult) bundle.get("result")).getResultData();
		view.payResultBundle = bundle1;
		if (view.checkQuota(bundle1.getString("mpan"), bundle1.getString("quota"))) {
			view.sendPayRequest(view.payResultBundle, "");
		} else {
			view.requestPinCode2();
		}
	}

	static void onPinEntered(MiPayView view, Bundle bundle, String s) {
		view.sendPayRequest(bundle, s);
	}

	static void onPayResultNotify(MiPayView view, Bundle bundle) {
		// Once the status is "success", a notice only finishes the payment. Before that, a notice
		// with a non-empty mpan restarts payment the same way a verify result does, and a notice
		// without one finishes.
		if (!"success".equals(view.config.pluginDescriptor.status)) {
			Bundle bundle1 = ((PayResultNotifyResult) bundle.get("result")).getResultData();
			String s = bundle1.getString("quota");
			String s1 = bundle1.getString("mpan");
			if (!TextUtils.isEmpty(s1)) {
				view.payResultBundle = bundle1;
				if (view.checkQuota(s1, s)) {
					view.sendPayRequest(view.payResultBundle, "");
					return;
				}
				view.requestPinCode2();
				return;
			}
		}
		view.finishPay();
	}

	/**
	 * True only when quota checking is on, the card number is non-empty, and the quota is not
	 * below config.quotaLimit under String.compareTo, which compares the text, not the numbers.
	 * For example, "500" against "300" passes. A true result skips the PIN step.
	 */
	final boolean checkQuota(String s, String s1) {
		boolean flag = false;
		if (config.quotaCheckEnabled && !TextUtils.isEmpty(s)) {
			String s2 = config.quotaLimit;
			if (!TextUtils.isEmpty(s1) && s1.compareTo(s2) >= 0) {
				flag = true;
			}
		}
		return flag;
	}

	final void requestPinCode2() {
		getCardPayEngine().requestPinCode(handler);
	}

	private void queryPayStatus() {
		// Sends one "query" poll with the stored token and a timeout that computeTimeout derives
		// from the retries left, then counts that retry down.
		state = 103;
		int i = computeTimeout(retryCount);
		requestSender.send("query", config.queryToken, i, 103);
		retryCount = retryCount - 1;
	}

	@Override
	public final void onError(int i, int j) {
		super.onError(i, j);
	}

	@Override
	public final void onInputResult(
			com.unionpay.mobile.android.upviews.CardInputPanel.CardInputResult cardinputresult) {
	}

	@Override
	public final void onInputChanged(String s, String s1) {
	}

	@Override
	public final void showMessage(String s, boolean flag) {
		UPEngine upengine = getCardPayEngine();
		config.pluginDescriptor.status = "fail";
		upengine.payResult(handler, "2", s, "");
	}

	@Override
	public final void onResponse(JSONObject jsonobject, int i) {
		switch (state) {
		case 101:
			// A non-empty query token starts polling with a fresh 20 retries. Without one, the
			// base error path runs with code 2.
			config.queryToken = ResponseParser.parse(jsonobject.toString());
			String s = JsonUtils.getString(jsonobject, "qn");
			if (!TextUtils.isEmpty(s)) {
				config.content = requestSender.decrypt(ValueCipher.decode(s));
			}
			if (config.queryToken != null && config.queryToken.length() > 0) {
				retryCount = 20;
				queryPayStatus();
				break;
			}
			super.onError(2, i);
			break;

		case 103:
			String s5 = JsonUtils.getString(jsonobject, "status");
			String s6 = JsonUtils.getString(jsonobject, "fail_msg");
			String s7 = JsonUtils.getString(jsonobject, "custom_status");
			String s8 = JsonUtils.getString(jsonobject, "custom_msg");
			// Status "01" polls again while retries remain. Once they are used up, "01" falls
			// through to base error 19, raised with state 100.
			if (retryCount > 0 && s5.equalsIgnoreCase("01")) {
				queryPayStatus();
				break;
			}
			state = 100;
			// Status "00" copies the result fields into config, unbinds the service connection of
			// every cached card, and reports code "0" with mi_reserved to the engine.
			if (s5.equalsIgnoreCase("00")) {
				state = 100;
				config.resultArray = JsonUtils.getArray(jsonobject, "result");
				config.openUpgradeFlag = JsonUtils.getString(jsonobject, "openupgrade_flag");
				config.tempPayFlag = JsonUtils.getString(jsonobject,
						"temporary_pay_flag");
				config.hint = JsonUtils.getString(jsonobject, "temporary_pay_info");
				config.frontUrl = JsonUtils.getString(jsonobject, "front_url");
				config.frontRequest = JsonUtils.getString(jsonobject, "front_request");
				config.prefix = JsonUtils.getString(jsonobject, "title");
				config.suffix = JsonUtils.getString(jsonobject, "succ_info");
				String s13 = JsonUtils.getString(jsonobject, "mi_reserved");
				PayResultParser.parseExtras(jsonobject, config);
				PayResultParser.parseBasics(jsonobject, config);
				if (subView != null) {
					subView.onPaySuccess();
				}
				(new StringBuilder()).append(pageName).append("_succeed");
				// Each cached entry is cast to CardEntry, and the loop needs MobileConfig.cardList
				// to be non-null.
				for (CardInfo cardinfo : MobileConfig.cardList) {
					ServiceConnection connection = ((CardEntry) cardinfo).getConnection();
					try {
						context.unbindService(connection);
					} catch (IllegalArgumentException e) {
						// service was not bound
					}
				}

				UPEngine upengine1 = getCardPayEngine();
				config.pluginDescriptor.status = "success";
				upengine1.payResult(handler, "0", "", s13);
				break;
			}
			// Status "03" marks the status "fail" and reports custom_status and custom_msg to the
			// engine as its code and message. Any other status takes base error 19.
			if (s5.equalsIgnoreCase("03")) {
				(new StringBuilder()).append(pageName).append("_fail");
				String[] s14 = ReportUtils.payFailKeys;
				String as3[] = { s5, s6 };
				TextUtils.isEmpty(s7);
				TextUtils.isEmpty(s8);
				UPEngine upengine = getCardPayEngine();
				config.pluginDescriptor.status = "fail";
				upengine.payResult(handler, s7, s8, "");
			} else {
				super.onError(19, state);
			}
			break;
		}
	}

	@Override
	public final void onInputCleared() {
	}

	@Override
	public final void onValidChanged(boolean flag) {
	}

	@Override
	protected final RelativeLayout createTopLayout() {
		RelativeLayout relativelayout = new RelativeLayout(getContext());
		relativelayout.setBackgroundColor(0);
		relativelayout.setId(relativelayout.hashCode());
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
				-1, -2);
		// Rule 10 with -1 is RelativeLayout.ALIGN_PARENT_TOP set to TRUE, so the bar sits at the
		// top at full width and wrapped height.
		layoutparams.addRule(10, -1);
		addView(relativelayout, layoutparams);
		return relativelayout;
	}

	@Override
	protected final void addCenterWidget() {
	}

	@Override
	protected final void buildContent() {
		// Leaves the content area empty and transparent.
		contentLayout.removeAllViews();
		contentLayout.setBackgroundColor(0);
	}

	@Override
	public final UPEngine getCardPayEngine() {
		Object obj = ((PayActivity) context).getComponent(UPEngine.class.toString());
		UPEngine upengine;
		if (obj != null) {
			upengine = (UPEngine) obj;
		} else {
			upengine = null;
		}
		return upengine;
	}

	@Override
	public final void onInputError(String s) {
	}

	public final void onCancel() {
		// Progress is hidden before finishing, and the result carries whatever status the session
		// holds at that moment.
		reset();
		finishPay();
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Hides any open keyboard of the input panel and drops the card row reference when the
		// view leaves the window.
		if (subView != null) {
			subView.dismissKeyboard();
		}
		cardView = null;
	}
}
