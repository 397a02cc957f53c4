/*
 * Static lookup tables keyed by vendor name: display names, wallet packages, candidate package
 * lists and vendor codes. Each lookup method upper-cases its argument, so only upper-case keys are
 * reachable through them and the mixed-case duplicate keys are never hit here.
 * getVendorPackageName picks one package from the candidate list, checking installation when there
 * are several. The four URL fields are filled from UPTsmMessageFactory when this class is first
 * initialised.
 */
package com.unionpay.tsm.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VendorRegistry {
	public final static String tsmServerUrl = UPTsmMessageFactory.getTsmServerUrl();
	public final static String tsmResourceUrl = UPTsmMessageFactory.getTsmResourceUrl();
	public final static String walletServerUrl = UPTsmMessageFactory.getWalletServerUrl();
	public final static String pushServerUrl = UPTsmMessageFactory.getPushServerUrl();
	
	// vendor display name
	private final static HashMap<String, String> vendorDisplayNames = new HashMap<String, String>() {
		{
			put("HUAWEI", "Huawei Pay");
			put("MEIZU", "Meizu Pay");
			put("Meizu", "Meizu Pay");
			put("SMARTISAN", "Smartisan Pay");
			put("LE", "Le Pay");
			put("ZTE", "ZTE Pay");
			put("XIAOMI", "Mi Pay");
			put("VIVO", "vivo Pay");
			put("OPPO", "OPPO Pay");
			put("ONEPLUS", "OnePlus Pay");
			put("REALME", "realme Pay");
		}
	};

	// vendor wallet info
	public final static HashMap<Object, String> vendorWalletPackages = new HashMap<Object, String>() {
		{
			// Holds at most one package per vendor and fewer vendors than the candidate map; no
			// method in this class reads it.
			put("HUAWEI", "com.huawei.wallet");
			put("MEIZU", "com.meizu.mznfcpay");
			put("Meizu", "com.meizu.mznfcpay");
			put("SMARTISAN", "com.smartisanos.wallet");
			put("LE", "com.letv.wallet");
			put("ZTE", "com.szsharelink.ztepay");
			put("XIAOMI", "com.miui.tsmclient");
			put("VIVO", "com.vivo.wallet");
			put("OPPO", "com.coloros.wallet");
		}
	};
	
	// vendor wallet package candidates
	public final static HashMap<String, List<String>> vendorPackageCandidates = new HashMap<String, List<String>>() {
		{
			// DeviceInfo.getDeviceVendor and isVendorSupported treat a vendor as supported only if
			// it is a key here.
			put("HUAWEI", Collections.singletonList("com.huawei.wallet"));
			put("MEIZU", Collections.singletonList("com.meizu.mznfcpay"));
			put("Meizu", Collections.singletonList("com.meizu.mznfcpay"));
			put("SMARTISAN", Collections.singletonList("com.smartisanos.wallet"));
			put("LE", Collections.singletonList("com.letv.wallet"));
			put("ZTE", Collections.singletonList("com.szsharelink.ztepay"));
			put("XIAOMI", Collections.singletonList("com.miui.tsmclient"));
			put("VIVO", Collections.singletonList("com.vivo.wallet"));
			// These three vendors share one ordered list; list order decides which installed
			// package getVendorPackageName returns.
			put("OPPO", Arrays.asList("com.finshell.wallet", "com.coloros.wallet", "com.heytap.wallet"));
			put("ONEPLUS", Arrays.asList("com.finshell.wallet", "com.coloros.wallet", "com.heytap.wallet"));
			put("REALME", Arrays.asList("com.finshell.wallet", "com.coloros.wallet", "com.heytap.wallet"));
		}
	};

	// vendor code info
	private final static HashMap<Object, String> vendorCodes = new HashMap<Object, String>() {
		{
			// Codes are two-digit strings returned unchanged by getVendorCode.
			put("HUAWEI", "04");
			put("MEIZU", "27");
			put("Meizu", "27");
			put("SMARTISAN", "32");
			put("LE", "30");
			put("ZTE", "21");
			put("XIAOMI", "25");
			put("VIVO", "33");
			put("OPPO", "29");
			put("REALME", "35");
			put("ONEPLUS", "36");
		}
	};
	
	/**
	 * Returns "" for an empty or unknown vendor; otherwise the single candidate, or the first
	 * installed candidate when the list has several.
	 */
	public static String getVendorPackageName(Context context, String vendor) {
		TsmLogger.debug("getVendorPackageName for vendor " + vendor + " and context is " + (context == null));
		String packageName = "";
		
		if (!TextUtils.isEmpty(vendor)) {
			List<String> execptedPackages = vendorPackageCandidates.get(vendor.toUpperCase());
			if (execptedPackages == null || execptedPackages.isEmpty()) {
				packageName = "";
			} else if (execptedPackages.size() == 1) {
				packageName = execptedPackages.get(0);
			} else if (context != null) {
				boolean isExist = false;
				for (int i = 0; i < execptedPackages.size(); i++) {
					if (UPTsmUtils.isAppInstalled(context, execptedPackages.get(i))) {
						TsmLogger.debug("vendor: " + vendor + " packageName is: " + execptedPackages.get(i));
						packageName = execptedPackages.get(i);
						isExist = true;
						break; 
					} else {
						TsmLogger.debug("vendor: " + vendor + " packageName is not exist: " + execptedPackages.get(i));
					}
				}
				
				if (!isExist) {
					packageName = "";
				}
			} else {
				// Several candidates but no context means installation cannot be checked, so
				// nothing is chosen.
				packageName = "";
			}

			TsmLogger.debug("return packageName " + packageName + " for vendor " + vendor);
		}
		
		return packageName;
	}

	/**
	 * Returns "" rather than null for an empty vendor or one with no code, so callers can
	 * concatenate it directly.
	 */
	public static String getVendorCode(String vendor) {
		String vCode = "";
		if (!TextUtils.isEmpty(vendor)) {
			vCode = vendorCodes.get(vendor.toUpperCase());
		}
		
		if (vCode == null) {
			vCode = "";
		}

		return vCode;
	}

	/**
	 * Same rule as getVendorCode: empty or unknown vendors yield "", never null.
	 */
	public static String getVendorDisplayName(String vendor) {
		String displayName = "";

		if (!TextUtils.isEmpty(vendor)) {
			displayName = vendorDisplayNames.get(vendor.toUpperCase());
		}
		
		if (displayName == null) {
			displayName = "";
		}

		return displayName;
	}
	
	/**
	 * Support is judged by the candidate map alone, after upper-casing, so the result matches
	 * DeviceInfo's own check.
	 */
	public static boolean isVendorSupported(String vendor) {
		return TextUtils.isEmpty(vendor) ? false : vendorPackageCandidates.containsKey(vendor.toUpperCase());
	}
	
	/**
	 * Gives 0 for empty or unknown vendors, 1 for single-package vendors and 3 for the shared
	 * lists, telling callers whether getVendorPackageName will need a context.
	 */
	public static int getVendorPackageCount(String vendor) {
		if (TextUtils.isEmpty(vendor)) {
			return 0;
		}
		
		List<String> execptedPackages = vendorPackageCandidates.get(vendor.toUpperCase());
		
		return execptedPackages == null ? 0 : execptedPackages.size();
	}
}
