/*
 * Connects callers to a wallet's remote TSM service. Each public operation builds a one-shot
 * VendorTask, binds to the service action inside the chosen package, sends one call through
 * invokeService, and blocks until a callback or a bind failure completes the task. The reply
 * Bundle carries its outcome under resultCode, and each operation reshapes it into the caller's
 * Bundle: resp holds "0000" on success or the failing code, and msg holds the error text. The
 * task's Callable never runs, so it is filled only by set(), which is called from the callbacks or
 * from bindService2 and which also unbinds. The CPLC, tee id and device model extra are cached in
 * static fields shared by all instances, and the getters that need a package name first look one
 * up from the installed wallet and keep it on the instance.
 */
package com.unionpay.tsm.ese;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.unionpay.tsm.R;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.vendorservice.IVendorTsmCallback;
import com.unionpay.tsm.vendorservice.IVendorTsmProgressCallback;
import com.unionpay.tsm.vendorservice.IVendorTsmService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 安全组件管理类
 * 
 */
public class VendorManager {

	/**
	 * Cached tee id, shared by every instance because it is static. Once it is non-empty, getTeeId
	 * returns it without binding. getDeviceModelAdditional also fills it from the same getTrustId
	 * reply.
	 */
	public static String mTeeId = "";
	/**
	 * Cached device model extra. getTeeId and getDeviceModelAdditional write it together with
	 * mTeeId, so one successful getTrustId reply fills both caches.
	 */
	public static String mDeviceModelAdditional = "";
	/**
	 * Cached CPLC, written only by getCplc. A reply without cplcData stores null, which still
	 * counts as empty, so the next call asks the service again.
	 */
	public static String mCplc = "";
	/**
	 * Created lazily by getInstance. forPackage never reads or writes it.
	 */
	public static VendorManager instance = null;

	/**
	 * Source of the application context that bindService2 binds and unbinds through, and of the
	 * main looper that awaitBundle compares against.
	 */
	public Context context;
	/**
	 * Package that binding is restricted to. It stays null until setPackageName receives a
	 * non-empty name, or until the lazy lookup in getCplc, getTeeId, getDeviceModelAdditional or
	 * getVersion stores one. Every other operation binds with whatever value it currently holds.
	 */
	public String packageName;

	/**
	 * Maps the translated resultCode of a failed getStatus call to an int vendorPayStatus.
	 * Example: the service reports error "0002", ServiceCallback.onError turns it into "10029",
	 * and getVendorPayStatus stores 1. Codes that are not listed become 4 there.
	 */
	public static final HashMap<String, Integer> vendorPayStatusCodes = new HashMap<String, Integer>() {
		{
			put("0000", 10000);
			put("10029", 1);
			put("10030", 2);
			put("10031", 3);
		}
	};

	/**
	 * Maps the status strings inside a successful getSupportStatus reply to ints. For example,
	 * "0021" becomes 5 and "0004" becomes 4. A null or unlisted status also becomes 4 in
	 * getSupportStatus.
	 */
	public static final HashMap<String, Integer> statusCodes = new HashMap<String, Integer>() {
		{
			put("0000", 10000);
			put("0002", 1);
			put("0003", 2);
			put("0004", 4);
			put("0021", 5);
			put("0022", 6);
		}
	};

	public VendorManager(Context context) {
		this.context = context;
	}

	/**
	 * Returns one shared instance. The context from the first call is kept and later contexts are
	 * ignored. Because the static method is synchronized, two concurrent first calls cannot create
	 * two instances.
	 */
	public static final synchronized VendorManager getInstance(Context context) {
		if (instance == null) {
			instance = new VendorManager(context);
		}
		return instance;
	}

	/**
	 * Builds a fresh instance on every call instead of returning the singleton. An empty
	 * packageName is ignored by setPackageName, which leaves the field null for the lazy lookup
	 * done by the getters.
	 */
	public static synchronized VendorManager forPackage(Context context, String packageName) {
		VendorManager instance = new VendorManager(context);
		instance.setPackageName(packageName);
		return instance;
	}

	/**
	 * 激活安全支付控制台
	 * 
	 * @return 返回激活数据
	 */
	public synchronized Bundle activateVendorPay() {
		// Because the method is synchronized, this instance's monitor is held for the whole wait
		// of up to 3000 ms. Other synchronized calls on the same instance queue behind it.
		Logger.error("activate vendor pay");

		final Bundle result = new Bundle();

		// Every call builds a new task. A task completes only once, and set() releases its
		// binding, so a task is never reused for a second request.
		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					Logger.debug("call activateVendorPay");
					// This only sends the request. The answer arrives later through callback,
					// which completes the task that getResult is waiting on.
					service.activateVendorPay(callback);
				} catch (Exception e) {
					// Any failure while sending, including a runtime exception, is rethrown as
					// RemoteException, the one checked type invokeService may throw. Only the
					// message is kept, not the original exception.
					throw new RemoteException(e.getMessage());
				}
			}
		};
		// If binding cannot start, the task is already completed at this point with a bundle
		// holding resp "10041" and no resultCode.
		task.bindService2();

		try {
			// On timeout, interruption or cancellation, awaitBundle throws EseException. That
			// exception is caught below, so the method returns its empty result with no resp key
			// at all.
			Bundle resultBundle = (Bundle) task.getResult(3000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("activateVendorPay resultCode:" + resultCode);
				// equalsIgnoreCase returns false for a null resultCode, as in the bind-failure
				// bundle. That case takes the else branch, which stores resp and msg as null.
				if ("0000".equalsIgnoreCase(resultCode)) {
					// On success only resp is returned; every other key in the reply is dropped.
					result.putString("resp", "0000");
				} else {
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 根据卡的渠道获取对应渠道的卡信息
	 * 
	 * @param channelType
	 *            卡的渠道
	 * @return 返回结果数据
	 * 
	 */
	public Bundle getCardInfoByChannel(final int channelType) {
		Logger.error("get card info by channel");

		Bundle result = new Bundle();

		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					Logger.debug("getCardInfoByChannel params send to vendor, channelType : " + channelType);
					service.getCardInfoByChannel(callback, channelType);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			// Waits up to 600000 ms (ten minutes), against 3000 to 5000 ms for the status and id
			// queries.
			Bundle resultBundle = (Bundle) task.getResult(600000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("getCardInfoByChannel resultCode:" + resultCode);
				if ("0000".equalsIgnoreCase(resultCode)) {
					// Starts from a full copy of the reply so extra vendor keys pass through. The
					// normalized keys are then overwritten on top of the copy.
					result = new Bundle(resultBundle);
					result.putString("resp", "0000");
					// Strips every space from the card number, so "1234 5678" becomes "12345678".
					// A missing pan yields an empty string rather than null, so replaceAll never
					// sees null.
					result.putString("pan", resultBundle.getString("pan", "").replaceAll(" ", ""));
					result.putString("expirationDate", resultBundle.getString("expirationDate", ""));
					Logger.debug("getCardInfoByChannel in vendor manager success");
				} else {
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
					Logger.debug("getCardInfoByChannel in vendor manager error: " + result);
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		// resp is null here whenever the wait failed, because nothing was put into result.
		Logger.debug("getCardInfoByChannel return, resp:" + result.getString("resp"));
		return result;
	}

	/**
	 * 激活安全支付控制台的引导页
	 * 
	 * @param guideType
	 *            引导页类型
	 * @return 返回结果数据
	 * 
	 */
	public Bundle activateVendorPayGuideView(final String guideType) {
		Logger.error("activate vendor pay guide view." + guideType);

		Bundle result = new Bundle();

		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					Logger.debug("activateVendorPayGuideView params send to vendor, guide type: " + guideType);
					service.activateVendorPayGuideView(callback, guideType);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			// Uses the same ten-minute limit as getCardInfoByChannel.
			Bundle resultBundle = (Bundle) task.getResult(600000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("activateVendorPayGuideView resultCode:" + resultCode);
				if ("0000".equalsIgnoreCase(resultCode)) {
					result = new Bundle(resultBundle);
					result.putString("resp", "0000");
					// The three status values default to empty strings, so on success the caller
					// always finds all three keys present.
					result.putString("loginStatus", resultBundle.getString("loginStatus", ""));
					result.putString("passwordForPayStatus", resultBundle.getString("passwordForPayStatus", ""));
					result.putString("payWithNFCStatus", resultBundle.getString("payWithNFCStatus", ""));
					Logger.debug("activateVendorPayGuideView in vendor manager success: " + result);
				} else {
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
					Logger.debug("activateVendorPayGuideView in vendor manager error: " + result);
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		Logger.debug("activateVendorPayGuideView return: " + result);
		return result;
	}

	/**
	 * 输入OTP进行验证
	 * 
	 * @param mpanId
	 *            mpan id
	 * @param otpValue
	 *            otp value
	 * @return 返回结果数据
	 * 
	 */
	public Bundle otpVerify(String mpanId, String otpValue) {
		// Not synchronized, so it can run at the same time as a synchronized call on this
		// instance. Each call still has its own task and its own binding.
		Logger.error("otp challenge with mpan id =" + mpanId);
		Bundle result = new Bundle();

		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					// The two values travel in a Bundle under mpanId and otpValue. Only the mpan
					// id goes into the log.
					Bundle tmpBundle = new Bundle();
					tmpBundle.putString("mpanId", mpanId);
					tmpBundle.putString("otpValue", otpValue);
					Logger.debug("otpVerify params send to vendor, mpanId: " + mpanId);
					service.otpVerify(callback, tmpBundle);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			// Waits up to 60000 ms before giving up with an empty result.
			Bundle resultBundle = (Bundle) task.getResult(60000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("otpVerify resultCode:" + resultCode);
				if ("0000".equalsIgnoreCase(resultCode)) {
					Logger.debug("otpVerify in vendor manager success");
					// On success the whole reply is returned, with resp added to it.
					result = new Bundle(resultBundle);
					result.putString("resp", "0000");
				} else {
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
					Logger.debug("otpVerify in vendor manager error: " + result);
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		Logger.debug("otpVerify return: " + result);
		return result;
	}

	/**
	 * 进行OTP的验证
	 * 
	 * @param otpMethod
	 *            OTP的获取方式
	 * @param mpanId
	 *            mpan id
	 * @param cardInfo
	 *            卡信息
	 * @return 返回结果数据
	 * 
	 */
	public Bundle otpChallenge(String otpMethod, String mpanId, String cardInfo) {
		Logger.error("otp challenge with mpan id =" + mpanId);

		Bundle result = new Bundle();

		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					// The three arguments go in without checks. A null argument becomes a null
					// entry under its key.
					Bundle tmpBundle = new Bundle();
					tmpBundle.putString("mpanId", mpanId);
					tmpBundle.putString("cardInfo", cardInfo);
					tmpBundle.putString("otpMethod", otpMethod);
					Logger.debug("otpChallenge params send to vendor: " + tmpBundle.toString());
					service.otpChallenge(callback, tmpBundle);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			// Uses the same 60000 ms limit as otpVerify.
			Bundle resultBundle = (Bundle) task.getResult(60000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("otpChallenge resultCode:" + resultCode);
				if ("0000".equalsIgnoreCase(resultCode)) {
					result = new Bundle(resultBundle);
					result.putString("resp", "0000");
					// getInt returns 0 when otpExpirationDate is absent or not stored as an int,
					// so 0 here may mean the value was missing.
					result.putInt("otpExpirationDate", resultBundle.getInt("otpExpirationDate"));
					Logger.debug("otpChallenge in vendor manager success: " + result);
				} else {
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
					Logger.debug("otpChallenge in vendor manager error: " + result);
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		Logger.debug("otpChallenge return: " + result);
		return result;
	}

	/**
	 * 在线支付的验证
	 * 
	 * @param appAid
	 *            应用AID
	 * @param orderNumber
	 *            订单号
	 * @param verifyMode
	 *            支付验证方式
	 * @param scene
	 *            场景
	 * @return 返回结果数据
	 * 
	 */
	public synchronized Bundle onlinePaymentVerify(final String appAid, final String orderNumber,
			final String verifyMode, final String scene) {
		Logger.error("online payment verify");

		Bundle result = new Bundle();

		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				// orderNumber and scene are always sent, even when null. appAid and verifyMode are
				// added only when they are non-empty.
				Bundle tmpBundle = new Bundle();
				tmpBundle.putString("orderNumber", orderNumber);
				tmpBundle.putString("scene", scene);

				if (!TextUtils.isEmpty(appAid)) {
					tmpBundle.putString("appAid", appAid);
				}

				if (!TextUtils.isEmpty(verifyMode)) {
					Logger.error("online payment verify verifyMode: " + verifyMode);
					tmpBundle.putString("verifyMode", verifyMode);
				}

				try {
					service.onlinePaymentVerify(callback, tmpBundle);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			// Waits with no time limit. It returns only when the service answers, the bind fails
			// at once, or the thread is interrupted.
			Bundle resultBundle = (Bundle) task.getResultDefault();
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("onlinePaymentVerify resultCode:" + resultCode);
				if ("0000".equalsIgnoreCase(resultCode)) {
					// Only the listed keys are copied on success. verifyMethod reads as 0 when it
					// is absent.
					result.putString("resp", "0000");
					result.putString("orderNumber", resultBundle.getString("orderNumber"));
					result.putString("appAid", resultBundle.getString("appAid"));
					result.putString("scene", resultBundle.getString("scene"));
					result.putInt("verifyMethod", resultBundle.getInt("verifyMethod"));
					result.putString("secretKey", resultBundle.getString("secretKey"));
					result.putString("signedData", resultBundle.getString("signedData"));
				} else {
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 添加卡
	 * 
	 * @param cardType
	 *            卡类型
	 * @param issuerId
	 *            发卡行号
	 * @param cardInfo
	 *            卡信息
	 * @param listeners
	 *            进度回调
	 * @return 返回结果数据
	 * 
	 */
	public synchronized Bundle addCard(final String cardType, final String issuerId, final String cardInfo,
			ArrayList<com.unionpay.tsm.ResultCallback> listeners) {
		Logger.error("add card");

		Bundle result = new Bundle();

		// The listeners constructor lets progressCallback forward the service's progress reports
		// while the call is running.
		VendorTask task = new VendorTask(this.context, this.packageName, listeners) {
			@Override
			public void invokeService() throws RemoteException {
				Bundle tmpBundle = new Bundle();
				tmpBundle.putString("cardType", cardType);
				tmpBundle.putString("issuerId", issuerId);
				tmpBundle.putString("cardInfo", cardInfo);

				try {
					// Passes both callbacks: progressCallback reports progress, and callback
					// completes the task.
					service.addCard(callback, progressCallback, tmpBundle);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			// No time limit on this wait, the same as in onlinePaymentVerify.
			Bundle resultBundle = (Bundle) task.getResultDefault();
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("addCard resultCode:" + resultCode);
				if ("0000".equalsIgnoreCase(resultCode)) {
					result.putString("resp", "0000");
					result.putString("appAid", resultBundle.getString("appAid"));
					result.putString("cardStatus", resultBundle.getString("cardStatus"));
					result.putString("cardType", resultBundle.getString("cardType"));
					result.putString("deviceType", resultBundle.getString("deviceType"));
					result.putString("last4Dpan", resultBundle.getString("last4Dpan"));
					result.putString("last4Fpan", resultBundle.getString("last4Fpan"));
				} else {
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * apply 卡
	 * 
	 * @param cardInfo
	 *            卡信息
	 * @param panHash
	 *            卡hash
	 * @param ntcStatus
	 *            ntc状态
	 * @param cardType
	 *            卡类型
	 * @param issuerId
	 *            发卡行号
	 * @param isSupportQr
	 *            扫码支持情况
	 * @param applyType
	 *            请求类型
	 */
	public Bundle applyCardForCommon(final String cardInfo, final String panHash, final boolean ntcStatus,
			final String cardType, final String issuerId, final boolean isSupportQr, final String applyType) {
		Logger.error("apply card for common");

		Bundle result = new Bundle();

		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				Bundle tmpBundle = new Bundle();
				tmpBundle.putString("cardInfo", cardInfo);
				tmpBundle.putString("panHash", panHash);
				// Booleans are sent as the strings "true" or "false", so the service receives only
				// string values in this Bundle.
				tmpBundle.putString("ntcStatus", ntcStatus ? "true" : "false");
				tmpBundle.putString("cardType", cardType);
				tmpBundle.putString("issuerId", issuerId);
				tmpBundle.putString("isSupportQr", isSupportQr ? "true" : "false");
				tmpBundle.putString("applyType", applyType);

				try {
					Logger.debug("applyCardForCommon params send to vendor: " + tmpBundle.toString());
					service.applyCardForCommon(callback, tmpBundle);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			// Waits up to 60000 ms.
			Bundle resultBundle = (Bundle) task.getResult(60000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("applyCardForCommon resultCode:" + resultCode);
				if ("0000".equalsIgnoreCase(resultCode)) {
					result.putString("resp", "0000");
					// Missing keys become empty strings. Unlike installCardForCommon, this method
					// does not copy appAid.
					result.putString("cardStatus", resultBundle.getString("cardStatus", ""));
					result.putString("cardType", resultBundle.getString("cardType", ""));
					result.putString("deviceType", resultBundle.getString("deviceType", ""));
					result.putString("last4Dpan", resultBundle.getString("last4Dpan", ""));
					result.putString("last4Fpan", resultBundle.getString("last4Fpan", ""));
					result.putString("mpanId", resultBundle.getString("mpanId", ""));
					Logger.debug("applyCardForCommon in vendor manager success: " + result);
				} else {
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
					Logger.debug("applyCardForCommon in vendor manager error: " + result);
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		Logger.debug("addCardForCommon return: " + result);
		return result;
	}

	/**
	 * install 卡进到统一接口
	 * 
	 * @param mpanId
	 *            mpan id
	 * @param listeners
	 *            进度回调
	 * @return 返回结果数据
	 * 
	 */
	public Bundle installCardForCommon(final String mpanId, ArrayList<com.unionpay.tsm.ResultCallback> listeners) {
		Logger.error("install card for common");

		Bundle result = new Bundle();

		// Listeners are passed so that install progress reaches them through progressCallback.
		VendorTask task = new VendorTask(this.context, this.packageName, listeners) {
			@Override
			public void invokeService() throws RemoteException {
				Bundle tmpBundle = new Bundle();
				tmpBundle.putString("mpanId", mpanId);

				try {
					Logger.debug("installCardForCommon params send to vendor: " + tmpBundle.toString());
					service.installCardForCommon(callback, progressCallback, tmpBundle);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			// No time limit on this wait.
			Bundle resultBundle = (Bundle) task.getResultDefault();
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("installCardForCommon resultCode:" + resultCode);
				if ("0000".equalsIgnoreCase(resultCode)) {
					result.putString("resp", "0000");
					result.putString("appAid", resultBundle.getString("appAid", ""));
					result.putString("cardStatus", resultBundle.getString("cardStatus", ""));
					result.putString("cardType", resultBundle.getString("cardType", ""));
					result.putString("deviceType", resultBundle.getString("deviceType", ""));
					result.putString("last4Dpan", resultBundle.getString("last4Dpan", ""));
					result.putString("last4Fpan", resultBundle.getString("last4Fpan", ""));
					result.putString("mpanId", resultBundle.getString("mpanId", ""));
					Logger.debug("installCardForCommon in vendor manager success: " + result);
				} else {
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
					Logger.debug("installCardForCommon in vendor manager error: " + result);
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		Logger.debug("installCardForCommon return: " + result);
		return result;
	}

	/**
	 * 创建支付应用
	 * 
	 * @return 返回结果数据
	 * 
	 */
	public synchronized Bundle createSSD() {
		Logger.error("start create SSD");
		Bundle result = new Bundle();

		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					service.createSSD(callback);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		Bundle resultBundle;
		try {
			// No time limit on this wait.
			resultBundle = (Bundle) task.getResultDefault();
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.error("createSSD, resultCode:" + resultCode);
				// The whole reply is copied before resp is decided, so a reply without resultCode
				// keeps its own resp. The bind-failure bundle therefore comes back still holding
				// resp "10041".
				result = new Bundle(resultBundle);
				if ("0000".equalsIgnoreCase(resultCode)) {
					result.putString("resp", "0000");
				} else if (resultCode != null) {
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 检查BIN是否支持
	 * 
	 * @param cipheredPan
	 *            加密pan
	 * @return 返回结果数据
	 * 
	 */
	public Bundle checkBin(final String cipheredPan) {
		Logger.error("check bin with cipheredPan =" + cipheredPan);

		Bundle result = new Bundle();

		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					Bundle tmpBundle = new Bundle();
					tmpBundle.putString("cipheredPan", cipheredPan);
					Logger.debug("checkBin params send to vendor: " + tmpBundle.toString());
					service.checkBin(callback, tmpBundle);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			// Waits up to 60000 ms.
			Bundle resultBundle = (Bundle) task.getResult(60000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("checkBin resultCode:" + resultCode);
				if ("0000".equalsIgnoreCase(resultCode)) {
					result = new Bundle(resultBundle);
					result.putString("resp", "0000");
					// Each issuer field defaults to an empty string, so callers on the success
					// path never see null for these keys.
					result.putString("issuerId", resultBundle.getString("issuerId", ""));
					result.putString("issuerTcUrl", resultBundle.getString("issuerTcUrl", ""));
					result.putString("issuerIconUrl", resultBundle.getString("issuerIconUrl", ""));
					result.putString("issuerName", resultBundle.getString("issuerName", ""));
					result.putString("cardType", resultBundle.getString("cardType", ""));
					result.putString("isSupportQr", resultBundle.getString("isSupportQr", ""));
					Logger.debug("checkBin in vendor manager success: " + result);
				} else {
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
					Logger.debug("checkBin in vendor manager error: " + result);
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		Logger.debug("checkBin return: " + result);
		return result;
	}

	/**
	 * get support status
	 * 
	 * @param randomNumber
	 *            if empty, unionPayInfo is not queried and the result is
	 *            awaited with a timeout
	 */
	public synchronized Bundle getSupportStatus(final String randomNumber) {
		Logger.error("get support status");

		Bundle result = new Bundle();

		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				Bundle inputParams = new Bundle();

				// queryList always carries the three fixed query names. A non-empty randomNumber
				// adds a fourth name and is sent alongside in the same Bundle.
				ArrayList<String> queries = new ArrayList<String>(
						Arrays.asList(new String[] { "goWallet", "unionPayStatus", "vendorPayStatus" }));

				if (!TextUtils.isEmpty(randomNumber)) {
					queries.add("unionPayInfo");
					inputParams.putString("randomNumber", randomNumber);
				}

				inputParams.putStringArrayList("queryList", queries);

				try {
					service.getSupportStatus(callback, inputParams);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			Bundle resultBundle;
			if (TextUtils.isEmpty(randomNumber)) {
				resultBundle = (Bundle) task.getResult(5000, TimeUnit.MILLISECONDS);
			} else {
				resultBundle = (Bundle) task.getResultDefault();
			}

			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("getSupportStatus resultCode:" + resultCode);
				// Any failure, including the null resultCode of a bind failure, reports both
				// statuses as 4 and go-wallet support as "false". Callers therefore get ints even
				// on error.
				if (!"0000".equalsIgnoreCase(resultCode)) {
					result.putInt("vendorPayStatus", 4);
					result.putString("msg", resultBundle.getString("errorDesc"));
					result.putInt("unionPayStatus", 4);
					result.putString("unionPayStatusDesc", resultBundle.getString("errorDesc"));
					result.putString("isSupportGoWallet", "false");
				} else {
					// Copying first means the vendor's original status strings are then
					// overwritten by ints under the same keys, so readers must use getInt for
					// them.
					result = new Bundle(resultBundle);

					// vendor pay status
					String tmpStatus = resultBundle.getString("vendorPayStatus");
					if (statusCodes.containsKey(tmpStatus)) {
						result.putInt("vendorPayStatus", statusCodes.get(tmpStatus));
					} else {
						result.putInt("vendorPayStatus", 4);
					}

					result.putString("msg", resultBundle.getString("vendorPayStatusDesc"));
					result.putInt("cardNumber", resultBundle.getInt("cardNumber"));
					result.putBoolean("maxCardNumReached", resultBundle.getBoolean("maxCardNumReached"));
					result.putString("isCreateSSD", resultBundle.getString("isCreateSSD"));

					// Only the exact string "true" counts as support. Null, "TRUE" or any other
					// text becomes "false".
					String isSupportGoWallet = resultBundle.getString("isSupportGoWallet");
					if ("true".equals(isSupportGoWallet)) {
						result.putString("isSupportGoWallet", "true");
					} else {
						result.putString("isSupportGoWallet", "false");
					}
					result.putString("walletPackage", resultBundle.getString("walletPackage"));

					// unionpay status
					tmpStatus = resultBundle.getString("unionPayStatus");
					if (statusCodes.containsKey(tmpStatus)) {
						result.putInt("unionPayStatus", statusCodes.get(tmpStatus));
					} else {
						result.putInt("unionPayStatus", 4);
					}

					result.putString("unionPayStatusDesc", resultBundle.getString("unionPayStatusDesc"));
					result.putInt("unionPayCardNumber", resultBundle.getInt("unionPayCardNumber"));

					// Renames seID and UID to seId and uid. The original keys also remain, carried
					// over from the copy.
					result.putString("seId", resultBundle.getString("seID"));
					result.putString("uid", resultBundle.getString("UID"));
					result.putString("sign", resultBundle.getString("sign"));
					result.putString("secretKey", resultBundle.getString("secretKey"));
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		// keep the secret key out of the log
		Bundle loggable = new Bundle(result);
		loggable.remove("secretKey");
		Logger.debug("getSupportStatus return: " + loggable);
		return result;
	}

	/**
	 * 获取安全支付控制台的CPLC
	 * 
	 * @return CPLC数据，失败返回null
	 */
	public synchronized String getCplc() {
		Logger.error("start get cplc");

		// A cached value returns at once without binding. The cache is static, so an earlier
		// success on any instance is reused here.
		if (!TextUtils.isEmpty(mCplc)) {
			return mCplc;
		}

		// Lazy package lookup. With no package name, the device vendor must be known and a wallet
		// package must be installed. If either is missing, the method returns the marker
		// "VendorServiceConnectionError" instead of null. A found name is stored on this instance
		// for later calls.
		if (TextUtils.isEmpty(packageName)) {
			if (TextUtils.isEmpty(DeviceUtils.getDeviceVendor())) {
				Logger.errorWithTag("uptsm", "vendor package name is null. get device vendor is null.");
				return "VendorServiceConnectionError";
			}
			String walletPackageName = UPTsmUtils.getVendorInstalledWalletPackageName(context);
			if (TextUtils.isEmpty(walletPackageName)) {
				Logger.errorWithTag("uptsm", "vendor package name is null.");
				return "VendorServiceConnectionError";
			}
			Logger.debug("mPackage change from " + packageName + " to " + walletPackageName);
			packageName = walletPackageName;
		}

		VendorTask task = new VendorTask(this.context, packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					service.getCPLC(callback);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		String cplc = null;

		try {
			// Waits up to 3000 ms.
			Bundle resultBundle = (Bundle) task.getResult(3000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				// bindService2 sets resp "10041" when binding fails, so a failed bind comes back
				// as the connection-error marker rather than as a CPLC.
				if ("10041".equals(resultBundle.getString("resp"))) {
					return "VendorServiceConnectionError";
				}

				cplc = resultBundle.getString("cplcData");
				Logger.error("get cplc from vendor, cplc: " + cplc);
				// Stored even when null. The cache then stays empty and the next call retries.
				mCplc = cplc;

				// Also places the value where DeviceUtils can read it. getTeeId writes the same
				// field, so the last of the two to succeed leaves its value there.
				DeviceUtils.seType80TCache = mCplc;
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		// null when the wait failed or the reply had no cplcData.
		return cplc;
	}

	/**
	 * 获取安全支付控制台的teeId
	 * 
	 * @return teeId，失败返回null
	 */
	public synchronized String getTeeId() {
		Logger.error("get tee id, mTeeId: " + mTeeId);

		// A cached tee id returns at once, even if this instance has no package name yet.
		if (!TextUtils.isEmpty(mTeeId)) {
			return mTeeId;
		}
		// Same lazy package lookup as in getCplc, with the same marker returned on failure.
		if (TextUtils.isEmpty(packageName)) {
			if (TextUtils.isEmpty(DeviceUtils.getDeviceVendor())) {
				Logger.errorWithTag("uptsm", "vendor package name is null. get device vendor is null.");
				return "VendorServiceConnectionError";
			}
			String walletPackageName = UPTsmUtils.getVendorInstalledWalletPackageName(context);
			if (TextUtils.isEmpty(walletPackageName)) {
				Logger.errorWithTag("uptsm", "vendor package name is null.");
				return "VendorServiceConnectionError";
			}
			Logger.debug("mPackage change from " + packageName + " to " + walletPackageName);
			packageName = walletPackageName;
		}

		// check version
		String version = getVersion();
		if ("VendorServiceConnectionError".equals(version)) {
			return "VendorServiceConnectionError";
		}
		// The comparison is lexicographic, which orders versions written with the same two-digit
		// fields. For example, "01.00.00" sorts below "01.00.01" and returns null without asking
		// for the tee id. An empty or null version also returns null.
		if (TextUtils.isEmpty(version) || version.compareTo("01.00.01") < 0) {
			return null;
		}

		VendorTask task = new VendorTask(this.context, packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					// The getTrustId reply carries both teeIdData and deviceModelAdditional, and
					// both caches are filled from it.
					service.getTrustId(callback);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			Bundle resultBundle = (Bundle) task.getResult(3000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				// Same bind-failure check as in getCplc.
				if ("10041".equals(resultBundle.getString("resp"))) {
					return "VendorServiceConnectionError";
				}

				mTeeId = resultBundle.getString("teeIdData");
				mDeviceModelAdditional = resultBundle.getString("deviceModelAdditional");
				Logger.error("teeId:" + mTeeId);
				Logger.error("mDeviceModelAdditional:" + mDeviceModelAdditional);
				DeviceUtils.seType80TCache = mTeeId;
				return mTeeId;
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		// Reached only when the wait failed or the reply was null.
		return null;
	}

	public void setPackageName(String packageName) {
		Logger.debug("setPackageName: " + packageName + ", old packageName: " + this.packageName);
		// Empty or null names are ignored, so a package that is already set is never cleared here.
		if (!TextUtils.isEmpty(packageName)) {
			this.packageName = packageName;
		}
	}

	/**
	 * 获取vendor pay状态
	 * 
	 * @return 状态信息
	 * 
	 */
	public synchronized Bundle getVendorPayStatus() {
		Logger.error("get vendor pay status");

		Bundle result = new Bundle();

		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					service.getStatus(callback);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			// Waits up to 5000 ms.
			Bundle resultBundle = (Bundle) task.getResult(5000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("getVendorPayStatus resultCode:" + resultCode);
				if (!"0000".equalsIgnoreCase(resultCode)) {
					// Failure codes translated by ServiceCallback.onError map through this table.
					// For example, service error "0003" becomes "10030" and then 2. Unlisted
					// codes, and the null code of a bind failure, give 4.
					if (vendorPayStatusCodes.containsKey(resultCode)) {
						result.putInt("vendorPayStatus", vendorPayStatusCodes.get(resultCode));
					} else {
						result.putInt("vendorPayStatus", 4);
					}
					result.putString("msg", resultBundle.getString("errorDesc"));
				} else {
					result = new Bundle(resultBundle);
					// Success is always 10000, the same int that statusCodes assigns to "0000".
					result.putInt("vendorPayStatus", 10000);
					result.putInt("cardNumber", resultBundle.getInt("cardNumber"));
					result.putBoolean("maxCardNumReached", resultBundle.getBoolean("maxCardNumReached"));
					result.putString("isCreateSSD", resultBundle.getString("isCreateSSD"));
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		Logger.debug("getVendorPayStatus return: " + result);
		return result;
	}

	/**
	 * 获取vendor pay状态,用于添加卡
	 * 
	 * @return 状态信息
	 * 
	 */
	public synchronized Bundle getVendorPayStatusForAddingCard() {
		Logger.error("get vendor pay status for adding card");

		Bundle result = new Bundle();

		VendorTask task = new VendorTask(this.context, this.packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					service.getStatusForAddingCard(callback);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			// Waits up to 3000 ms.
			Bundle resultBundle = (Bundle) task.getResult(3000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				String resultCode = resultBundle.getString("resultCode");
				Logger.debug("getVendorPayStatusForAddingCard resultCode:" + resultCode);
				if (!"0000".equalsIgnoreCase(resultCode)) {
					// On failure only resp and msg are returned. A bind failure yields null for
					// both, because that bundle has no resultCode or errorDesc.
					result.putString("resp", resultCode);
					result.putString("msg", resultBundle.getString("errorDesc"));
					Logger.debug("getVendorPayStatusForAddingCard error: " + result);
				} else {
					result = new Bundle(resultBundle);
					result.putString("resp", "0000");
					result.putString("accountStatus", resultBundle.getString("accountStatus"));
					result.putString("unsupportedDesc", resultBundle.getString("unsupportedDesc"));
					result.putString("guideType", resultBundle.getString("guideType"));
					result.putString("nfcStatus", resultBundle.getString("nfcStatus"));
					result.putInt("cardNumber", resultBundle.getInt("cardNumber"));
					result.putBoolean("maxCardNumReached", resultBundle.getBoolean("maxCardNumReached"));
					result.putString("isCreateSSD", resultBundle.getString("isCreateSSD"));
					// The channel list is passed through as an Integer list, or null if it is
					// absent.
					result.putIntegerArrayList("getCardInfoChannels",
							resultBundle.getIntegerArrayList("getCardInfoChannels"));
					result.putString("loginStatus", resultBundle.getString("loginStatus"));
					result.putString("passwordForPayStatus", resultBundle.getString("passwordForPayStatus"));
					result.putString("payWithNFCStatus", resultBundle.getString("payWithNFCStatus"));
					Logger.debug("getVendorPayStatusForAddingCard success: " + result);
				}
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		Logger.debug("getVendorPayStatus return: " + result);
		return result;
	}

	/**
	 * get deviceModelAdditional
	 */
	public synchronized String getDeviceModelAdditional() {
		Logger.error("get device model additional from wallet, mDeviceModelAdditional: " + mDeviceModelAdditional);

		// Shares its cache with getTeeId, so a tee id lookup that already succeeded makes this
		// return without binding.
		if (!TextUtils.isEmpty(mDeviceModelAdditional)) {
			return mDeviceModelAdditional;
		}
		// Same lazy package lookup as in getCplc.
		if (TextUtils.isEmpty(packageName)) {
			if (TextUtils.isEmpty(DeviceUtils.getDeviceVendor())) {
				Logger.errorWithTag("uptsm", "vendor package name is null. get device vendor is null.");
				return "VendorServiceConnectionError";
			}
			String walletPackageName = UPTsmUtils.getVendorInstalledWalletPackageName(context);
			if (TextUtils.isEmpty(walletPackageName)) {
				Logger.errorWithTag("uptsm", "vendor package name is null.");
				return "VendorServiceConnectionError";
			}
			Logger.debug("mPackage change from " + packageName + " to " + walletPackageName);
			packageName = walletPackageName;
		}
		// check version
		String version = getVersion();
		if ("VendorServiceConnectionError".equals(version)) {
			return "VendorServiceConnectionError";
		}
		if (TextUtils.isEmpty(version) || version.compareTo("01.00.01") < 0) {
			return null;
		}

		VendorTask task = new VendorTask(this.context, packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					service.getTrustId(callback);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			Bundle resultBundle = (Bundle) task.getResult(3000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				if ("10041".equals(resultBundle.getString("resp"))) {
					return "VendorServiceConnectionError";
				}

				// Unlike getTeeId, this path does not write DeviceUtils.seType80TCache.
				mDeviceModelAdditional = resultBundle.getString("deviceModelAdditional");
				mTeeId = resultBundle.getString("teeIdData");
				Logger.error("device model additional: " + mDeviceModelAdditional);
				return mDeviceModelAdditional;
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Whether the wallet takes the three common card interfaces (apply, install, OTP): resp "0000" from version
	 * 01.00.03, "10031" below it and "10041" when the wallet service can't be reached.
	 */
	public Bundle checkWalletVersionForThreeInterface() {
		// Not synchronized itself; the getVersion call takes the instance lock.
		Bundle bundle = new Bundle();
		String version = getVersion();
		if ("VendorServiceConnectionError".equals(version)) {
			bundle.putString("resp", "10041");
			bundle.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_connection_failed));
		} else if (TextUtils.isEmpty(version) || version.compareTo("01.00.03") < 0) {
			bundle.putString("resp", "10031");
			bundle.putString("msg", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
		} else {
			bundle.putString("resp", "0000");
		}
		return bundle;
	}

	/**
	 * Returns one of three things. The version string on success. The marker
	 * "VendorServiceConnectionError" when no package can be found or the bind fails. null when the
	 * wait fails or the reply lacks version. getTeeId and getDeviceModelAdditional pass the marker
	 * through and treat null as a version that is too old.
	 */
	public synchronized String getVersion() {
		if (TextUtils.isEmpty(packageName)) {
			if (TextUtils.isEmpty(DeviceUtils.getDeviceVendor())) {
				Logger.errorWithTag("uptsm", "vendor package name is null. get device vendor is null.");
				return "VendorServiceConnectionError";
			}
			String walletPackageName = UPTsmUtils.getVendorInstalledWalletPackageName(context);
			if (TextUtils.isEmpty(walletPackageName)) {
				Logger.errorWithTag("uptsm", "vendor package name is null.");
				return "VendorServiceConnectionError";
			}
			Logger.debug("mPackage change from " + packageName + " to " + walletPackageName);
			packageName = walletPackageName;
		}

		VendorTask task = new VendorTask(this.context, packageName) {
			@Override
			public void invokeService() throws RemoteException {
				try {
					service.getVersion(callback);
				} catch (Exception e) {
					throw new RemoteException(e.getMessage());
				}
			}
		};
		task.bindService2();

		try {
			Bundle resultBundle = (Bundle) task.getResult(3000, TimeUnit.MILLISECONDS);
			if (resultBundle != null) {
				if ("10041".equals(resultBundle.getString("resp"))) {
					return "VendorServiceConnectionError";
				}
				String walletVersion = resultBundle.getString("version");
				Logger.error("getVersion return version:" + walletVersion);
				return walletVersion;
			}
		} catch (EseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * One-shot result slot for a single remote call. bindService2 starts the binding, a subclass's
	 * invokeService sends the call, and the callbacks complete the task through set(). awaitBundle
	 * waits for that result, and set() then releases the binding.
	 */
	public abstract static class VendorTask extends FutureTask<Bundle> implements VendorFuture<Bundle> {

		public final Context context;
		public final String packageName;
		/**
		 * Created on the first bindService2 call and used again by set() to unbind.
		 */
		public ServiceConnection connection;
		public IVendorTsmService service;
		/**
		 * Gates unbinding in set(), which clears it after unbinding.
		 */
		public boolean bound = false;
		/**
		 * Each task creates its own callback objects, so a reply can complete only the task that
		 * sent the call.
		 */
		public IVendorTsmCallback callback = new ServiceCallback();
		public IVendorTsmProgressCallback progressCallback = new ProgressCallback();

		/**
		 * Null for tasks built without listeners. Progress reports are then dropped.
		 */
		public ArrayList<com.unionpay.tsm.ResultCallback> listeners;

		public VendorTask(Context context, String packageName) {
			// The task is never run, so get() returns only what set() supplies.
			super(new Callable<Bundle>() {

				@Override
				public Bundle call() throws Exception {
					throw new IllegalStateException("this should never be called");
				}

			});
			this.context = context;
			this.packageName = packageName;
		}

		public VendorTask(Context context, String packageName, ArrayList<com.unionpay.tsm.ResultCallback> listeners) {
			super(new Callable<Bundle>() {

				@Override
				public Bundle call() throws Exception {
					throw new IllegalStateException("this should never be called");
				}

			});
			this.context = context;
			this.packageName = packageName;
			this.listeners = listeners;

		}

		/**
		 * Subclasses send their single remote call here, using service, callback and, for
		 * progress, progressCallback.
		 */
		public abstract void invokeService() throws RemoteException;

		/**
		 * Returns Object, so callers cast the result to Bundle themselves.
		 */
		public Object getResult(long timeout, TimeUnit unit) throws EseException, IOException, ExecutionException {
			return awaitBundle(timeout, unit);
		}

		/**
		 * Waits without a time limit.
		 */
		public Object getResultDefault() throws EseException, IOException, ExecutionException {
			return awaitBundle(null, null);
		}

		public VendorFuture<Bundle> bindService2() {
			if (connection == null) {
				connection = new VendorServiceConnection(this);
			}

			boolean bSuccess = false;

			Logger.debug("Vendor PackageName: " + packageName);

			if (!bound) {
				Logger.debug("Vendor Service, isConnected is false.");
				// Binds by action, restricted to packageName. BIND_AUTO_CREATE starts the service
				// if it is not already running. The application context is used, so the binding is
				// not tied to an activity context that was passed in.
				Intent i = new Intent("com.unionpay.tsm.VENDOR_SERVICE");
				i.setPackage(packageName);
				if (null != context) {
					bSuccess = context.getApplicationContext().bindService(i, connection, Context.BIND_AUTO_CREATE);
				}
			}
			// bSuccess stays false when context is null or bindService returns false. The task is
			// then completed at once with resp "10041", so waiters return immediately instead of
			// timing out.
			if (!bSuccess) {
				Bundle err = new Bundle();
				err.putString("resp", "10041");
				err.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_not_connect));
				this.set(err);
			}
			return this;
		}

		public final Bundle awaitBundle(Long timeout, TimeUnit unit)
				throws EseException, IOException, ExecutionException {
			// are we not done and on main thread?
			if (!this.isDone()) {
				// ServiceConnection callbacks are delivered on the main thread. Blocking that
				// thread would therefore stop the connection from ever completing, so the call
				// returns resp "0043" at once instead. A task that is already done, such as after
				// a failed bind, skips this check.
				try {
					final Looper looper = Looper.myLooper();
					if (looper != null && looper == this.context.getMainLooper()) {
						final IllegalStateException err = new IllegalStateException(
								com.android.tools.r8.b.a(R.string.warning_deadlock));
						Logger.errorWithTag("UPTSM", err.getMessage(), err);
						throw err;
					}
				} catch (final IllegalStateException err) {
					// The exception is thrown only to be logged with its stack trace and caught
					// right here, where it becomes the "0043" bundle.
					Bundle result = new Bundle();
					result.putString("resp", "0043");
					result.putString("msg", com.android.tools.r8.b.a(R.string.warning_deadlock));
					return result;
				}
			}

			try {
				if (unit == null) {
					// Without a timeout, get() waits until set() is called.
					return this.get();
				} else {
					return this.get(timeout, unit);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (CancellationException e) {
				e.printStackTrace();
			} catch (TimeoutException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				// An IOException cause is unwrapped and rethrown as it is. Any other cause stays
				// wrapped in the ExecutionException.
				Throwable cause = e.getCause();
				if (cause instanceof IOException) {
					throw (IOException) cause;
				}
				throw e;
			} finally {
				// cancel(true) has no effect on a task that is already complete. After a timeout
				// it marks the task cancelled, so a late reply can no longer change the result,
				// though the set() override still unbinds.
				this.cancel(true);
			}

			// Reached only from the interrupted, cancelled and timed-out cases.
			throw new EseException();
		}

		@Override
		public void set(Bundle result) {
			// FutureTask keeps only the first result. Later calls, and calls made after a cancel,
			// leave the result unchanged.
			super.set(result);

			// Unbinding requires both service and bound to be set. Clearing bound keeps a second
			// set() from unbinding twice.
			if (service != null && bound == true) {
				this.context.getApplicationContext().unbindService(connection);
				bound = false;
			}
		}

		/**
		 * Binder callback that completes the owning task. onError translates the service's error
		 * codes into this layer's resultCode values, and onResult passes the reply through
		 * unchanged.
		 */
		public class ServiceCallback extends IVendorTsmCallback.Stub {

			@Override
			public void onError(String errorCode, String errorDescription) throws RemoteException {
				Bundle result = new Bundle();

				// Each service code maps to exactly one result code. For example, "0004" becomes
				// "10032" and "0013" becomes "10046". A null, empty or unlisted code becomes
				// "0001". The order of the checks does not matter because each one tests a
				// different code.
				if (!TextUtils.isEmpty(errorCode)) {
					if (errorCode.equals("9999")) {
						result.putString("resultCode", "10017");
					} else if (errorCode.equals("0002")) {
						result.putString("resultCode", "10029");
					} else if (errorCode.equals("0003")) {
						result.putString("resultCode", "10030");
					} else if (errorCode.equals("0004")) {
						result.putString("resultCode", "10032");
					} else if (errorCode.equals("0008")) {
						result.putString("resultCode", "10033");
					} else if (errorCode.equals("0005")) {
						result.putString("resultCode", "10034");
					} else if (errorCode.equals("0006")) {
						result.putString("resultCode", "10035");
					} else if (errorCode.equals("0007")) {
						result.putString("resultCode", "10036");
					} else if (errorCode.equals("0009")) {
						result.putString("resultCode", "10037");
					} else if (errorCode.equals("0010")) {
						result.putString("resultCode", "10038");
					} else if (errorCode.equals("0011")) {
						result.putString("resultCode", "10039");
					} else if ("0017".equals(errorCode)) {
						result.putString("resultCode", "10049");
					} else if ("0018".equals(errorCode)) {
						result.putString("resultCode", "10050");
					} else if ("0013".equals(errorCode)) {
						result.putString("resultCode", "10046");
					} else if ("0015".equals(errorCode)) {
						result.putString("resultCode", "10048");
					} else if ("0020".equals(errorCode)) {
						result.putString("resultCode", "10052");
					} else if ("0019".equals(errorCode)) {
						result.putString("resultCode", "10051");
					} else if ("0014".equals(errorCode)) {
						result.putString("resultCode", "10047");
					} else {
						result.putString("resultCode", "0001");
					}
				} else {
					result.putString("resultCode", "0001");
				}

				// errorDesc carries the service's text, and the operations copy it into msg.
				result.putString("errorDesc", errorDescription);
				Logger.debug("on call vendor service error:" + result);
				VendorTask.this.set(result);
			}

			@Override
			public void onResult(Bundle bundle) throws RemoteException {
				Logger.debug("on call vendor service result, resultCode:"
						+ (bundle != null ? bundle.getString("resultCode") : null));
				// A null bundle completes the task with null. Callers then skip their reply
				// handling and return an empty result.
				VendorTask.this.set(bundle);
			}

		}

		public class ProgressCallback extends IVendorTsmProgressCallback.Stub {
			@Override
			public void onProgress(int amount) throws RemoteException {
				// Every listener receives the same progress amount, with code 0 and two empty
				// strings. Nothing is reported when the task has no listeners.
				if (listeners != null) {
					for (com.unionpay.tsm.ResultCallback listener : listeners) {
						Logger.debug("onProgress" + amount);
						listener.notifyMessageWithCode(0, "", "", amount);
					}
				}
			}
		}
	}
}
