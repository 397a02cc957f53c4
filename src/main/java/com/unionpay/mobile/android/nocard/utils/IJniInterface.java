/*
 * Declares static native entry points whose bodies live in a native library, so any call throws
 * UnsatisfiedLinkError unless that library has been loaded. initJNIEnv yields a long that most
 * other methods take back as their sid argument. Methods marked synchronized lock the
 * IJniInterface class, so those calls run one at a time. initJNIEnv, getServerUrl, both
 * retrieveInitializeKey forms, initMessage, initMessageSM, sm3Digest and sm2VerifySign skip that
 * lock.
 */
package com.unionpay.mobile.android.nocard.utils;

import android.app.Activity;

public class IJniInterface {

	/**
	 * The returned long is the handle that the sid parameters below expect; its meaning is defined
	 * only on the native side.
	 */
	public native static long initJNIEnv(Activity context, int s, int t, boolean z,
			String applicationVersion, int userOSType, String userDeviceID);

	public native static String getServerUrl(int businessType, int id, int cardType);

	public native static String retrieveInitializeKey(long sid);

	public synchronized native static String encryptMessage(long sid, String message);

	/**
	 * Shares the class lock with encryptMessage and decryptResponse, so a key change cannot
	 * interleave with a call to either.
	 */
	public synchronized native static void setSessionKey(long sid, String sessionKey);

	/**
	 * Unlike the surrounding session calls, this one takes no lock, so it can run while a
	 * synchronized call holds the class.
	 */
	public native static String initMessage(long sid, String message, String inner);

	public synchronized native static String decryptResponse(long sid, String message);

	public synchronized native static String openupgradeMessage(long sid, String message, String inner);

	public synchronized native static String rsaPrivateEncryptMessage(long sid, String message);

	public synchronized native static String desEncryptMessage(long sid, String key, String message);

	public synchronized native static String commonMessage(long sid, String key, String message, String oldKey);

	public synchronized native static String rsaEncryptMessageForHFT(long sid, String Message);

	public synchronized native static String getUserInfo(long sid, String userId, String cardNum);

	public synchronized native static String unBoundMessage(long sid, String key, String message);

	public synchronized native static String ruleMessage(long sid, String key, String cardNum);

	public synchronized native static String followRulesMessage(long sid, String info, String cardNum);

	public synchronized native static String payingMessage(long sid, String merId, String queryId, String orderAmount, String rcardNo, String phoneNum);

	// The national-algorithm (SM2/SM3/SM4) forms the payment client uses.
	public native static String sm3Digest(String message);

	/**
	 * Needs no session handle and returns the native check's result directly as a boolean.
	 */
	public native static boolean sm2VerifySign(int alg, String digest, String sign);

	public native static String initMessageSM(long sid, String md5, String time);

	public native static String retrieveInitializeKeySM(long sid);

	public synchronized native static String encryptMessageSM(long sid, String message);

	public synchronized native static String decryptResponseSM(long sid, String message);

	public synchronized native static void setSessionKeySM(long sid, String sessionKey);

	public synchronized native static String desEncryptMessageSM(long sid, String message, String key);

	public synchronized native static String commonMessageSM(long sid, String key, String message, String oldKey);

	public synchronized native static String getMsgExtraSM(long sid, String message);

	public synchronized native static String rsaPrivateEncryptMessageSM(long sid, String message);

}
