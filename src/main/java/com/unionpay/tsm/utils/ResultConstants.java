/*
 * Shared string keys and code values for result maps, with a nested group of values used by
 * verification flows.
 */
package com.unionpay.tsm.utils;

public class ResultConstants {
	
	public static String resultKey = "result";
	
	public static String successCode = "0000";
	
	public static String failCode = "0001";
	
	public static String errCodeKey = "errCode";
	
	public static String errDescKey = "errDesc";
	
	public static String thirdPartySdkCode1 = "THIRD_PARTY_SDK_0001";
	
	public static String thirdPartySdkCode2 = "THIRD_PARTY_SDK_0002";
	
	public static String thirdPartySdkCode3 = "THIRD_PARTY_SDK_0003";
	
	public static class VerifyConstants {
		public static String defaultCardNumber = "000000000000";
		/**
		 * Matches the 12 characters of defaultCardNumber.
		 */
		public static int cardNumberLength = 12;
		/**
		 * The trailing l makes 5 a long literal.
		 */
		public static long timeoutSeconds = 5l;
		public static String defaultPin = "000000";
		
		public static String bindCode = "151115";
		public static String unbindCode = "151116";
		public static String activateCode = "151117";
		public static String resetCode = "151119";
		
		/**
		 * These three are map keys, unlike the numeric codes above.
		 */
		public static String isVerifyKey = "isVerify";
		public static String verifyMsgKey = "verifyMsg";
		public static String phoneNumberKey = "phoneNumber";
	}
	
	

}
