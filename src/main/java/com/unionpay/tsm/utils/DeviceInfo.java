/*
 * Holds static device and app facts for the TSM code; init must run first, because the context and
 * the SE-info provider it stores are used by most other methods, and calling them earlier throws
 * NullPointerException. The device id and app version are read lazily and cached once non-null.
 * getDeviceVendor prefers the provider's vendor and otherwise falls back to the build
 * manufacturer, kept only when VendorRegistry has package candidates for it.
 */
package com.unionpay.tsm.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.unionpay.tsm.utils.device.DeviceSEInfo;
import com.unionpay.tsm.utils.device.DeviceSEInfoFactory;

public class DeviceInfo {
	private static Context appContext;
	private static String appVersion;
	private static String deviceId;
	private static DeviceSEInfo deviceInfoProvider;
	
	
	public static String getOsName() {
		return "android";
	}

	public static void init(Context ctx) {
		appContext = ctx;
		deviceInfoProvider = DeviceSEInfoFactory.createSEInfo(ctx);
	}
	
	public static String getSdkVersion() {
		return Build.VERSION.SDK;
	}

	public static String getManufacturerProduct() {
		return Build.MANUFACTURER + "_" + Build.PRODUCT;
	}

	/**
	 * get android device id, or an empty string when it is not available
	 */
	public static String getDeviceId2() {
		// Only a non-null id is cached, so a null result or a SecurityException leads to a new
		// attempt on the next call.
		if (deviceId == null) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
			}
		}
		// Callers get "" rather than null when no id could be read.
		return deviceId == null ? "" : deviceId;
	}

	public static String readAppVersion() {
		if (appVersion == null) {
			try {
				// versionName is passed to String.valueOf(Object), so a null name is cached as the
				// four-letter text "null".
				appVersion = String.valueOf(appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// After NameNotFoundException nothing is cached, so the lookup repeats next time and "" is
		// returned meanwhile.
		return appVersion == null ? "" : appVersion;
	}	
	
	/**
	 * The annotation only silences lint; Build.getRadioVersion still needs API 14 at run time.
	 */
	@TargetApi(14)
	public static String getRadioVersion() {
		return Build.getRadioVersion();
	}
	
	public static String getManufacturer(){
		String manufacturer = Build.MANUFACTURER;
		TsmLogger.error("getManufacturer: " + manufacturer);
		return manufacturer;
	}
	
	public static String getDeviceVendor() {
		TsmLogger.error("getDeviceVendor");
		
		String deviceVendor = deviceInfoProvider.getVendor();
		if (TextUtils.isEmpty(deviceVendor)) {
			deviceVendor = Build.MANUFACTURER;
			if (!TextUtils.isEmpty(deviceVendor)) {
				// Upper-casing lets a mixed-case manufacturer match the upper-case registry keys.
				deviceVendor = deviceVendor.toUpperCase();
			}
			// An unknown or empty manufacturer makes the result null, not "", so callers must
			// check for null.
			if (VendorRegistry.vendorPackageCandidates.containsKey(deviceVendor)) {
				TsmLogger.error("getDeviceVendor result: " + deviceVendor);
			} else {
				deviceVendor = null;
			}
		}
		
		return deviceVendor;
	}
	
	public static String getAppVersion() {
		return deviceInfoProvider.getSEManufacturer();
	}
	
	public static boolean isDeviceVerified() {
		return deviceInfoProvider.is80T();
	}
	
	public static boolean hasDeviceIdentity() {
		return deviceInfoProvider.isQRProduct();
	}
	
	public static String getPlatformName(){
		return deviceInfoProvider.getSeInfo();
	}
	
}
