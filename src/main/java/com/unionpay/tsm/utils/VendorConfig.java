/*
 * Static lookup tables keyed by upper-case vendor name, built once in the static block: wallet
 * package candidates, display names, SE names, SE alias types and vendor codes. Each getter
 * upper-cases its argument before the lookup, so lower-case input still matches. An empty or
 * unknown vendor gives "" or 0. The URL constants copy the TsmConfig, WalletConfig and ScaConfig
 * values when this class loads, so later refresh calls on those classes do not change them.
 */
package com.unionpay.tsm.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class VendorConfig {
    public static final String tsmServerUrl = TsmConfig.tsmUrl;
    public static final String tsmResourceUrl = TsmConfig.tsmResUrl;
    public static final String walletServerUrl = WalletConfig.walletUrl;
    public static final String pushServerUrl = UPTsmMessageFactory.getPushServerUrl();
    public static final String upscaUrl = ScaConfig.scaUrl;
    /**
     * Maps each vendor key to its wallet package candidates in preference order. Its key set also
     * decides which Build.MANUFACTURER values DeviceUtils.getDeviceVendor accepts as a fallback.
     */
    public static final HashMap<String, List<String>> vendorPackages;
    public static final HashMap<String, String> vendorDisplayNames;
    public static final HashMap<String, String> vendorSeNames;
    public static final HashMap<String, Integer> vendorSeTypes;
    /**
     * Codes returned as text by getVendorCode; two keys can share one code.
     */
    public static final HashMap<Object, String> vendorCodes;

    static {
        UPTsmMessageFactory.getRealNameProtocolUrl();
        HashMap<String, List<String>> hashMap = new HashMap<>();
        vendorPackages = hashMap;
        hashMap.put("HUAWEI", Collections.singletonList("com.huawei.wallet"));
        hashMap.put("MEIZU", Collections.singletonList("com.meizu.mznfcpay"));
        hashMap.put("Meizu", Collections.singletonList("com.meizu.mznfcpay"));
        hashMap.put("SMARTISAN", Collections.singletonList("com.smartisanos.wallet"));
        hashMap.put("LE", Collections.singletonList("com.letv.wallet"));
        hashMap.put("ZTE", Collections.singletonList("com.szsharelink.ztepay"));
        hashMap.put("XIAOMI", Collections.singletonList("com.miui.tsmclient"));
        hashMap.put("VIVO", Collections.singletonList("com.vivo.wallet"));
        // Lists with several entries make getVendorPackageName check which package is installed
        // instead of returning the first one blindly.
        hashMap.put("OPPO", Arrays.asList(new String[]{"com.finshell.wallet", "com.coloros.wallet", "com.heytap.wallet", "com.heytap.tas"}));
        hashMap.put("ONEPLUS", Arrays.asList(new String[]{"com.finshell.wallet", "com.coloros.wallet", "com.heytap.wallet"}));
        hashMap.put("REALME", Arrays.asList(new String[]{"com.finshell.wallet", "com.coloros.wallet", "com.heytap.wallet"}));
        hashMap.put("SAMSUNG", Collections.singletonList("com.samsung.android.spay"));
        hashMap.put("HONOR", Collections.singletonList("com.huawei.wallet"));
        new HashMap<Object, String>() {
            {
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
        vendorDisplayNames = new HashMap<String, String>() {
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
                put("HONOR", "Huawei Pay");
            }
        };
        new HashSet<>(Arrays.asList(new String[]{"HUAWEI", "HONOR", "VIVO"}));
        vendorSeNames = new HashMap<String, String>() {
            {
                put("HUAWEI", "eSE");
                put("HONOR", "eSE");
                put("OPPO", "eSE1");
                put("ONEPLUS", "eSE1");
                put("REALME", "eSE1");
            }
        };
        // Integer SE alias types per vendor, turned into text by getVendorPayAliasType.
        vendorSeTypes = new HashMap<String, Integer>() {
            {
                put("HUAWEI", 31);
                put("HONOR", 31);
                put("OPPO", 0);
                put("ONEPLUS", 0);
                put("REALME", 0);
            }
        };
        HashMap<Object, String> hashMap2 = new HashMap<>();
        vendorCodes = hashMap2;
        hashMap2.put("HUAWEI", "04");
        hashMap2.put("MEIZU", "27");
        hashMap2.put("Meizu", "27");
        hashMap2.put("SMARTISAN", "32");
        hashMap2.put("LE", "30");
        hashMap2.put("ZTE", "21");
        hashMap2.put("XIAOMI", "25");
        hashMap2.put("VIVO", "33");
        hashMap2.put("OPPO", "29");
        hashMap2.put("REALME", "35");
        hashMap2.put("ONEPLUS", "36");
        hashMap2.put("HONOR", "04");
    }

    public static String getVendorCode(String vendor) {
        String code;
        if (!TextUtils.isEmpty(vendor)) {
            // A lower-case form of a listed key matches after upper-casing; an unknown vendor gets
            // null from the map and "" from the final check.
            code = vendorCodes.get(vendor.toUpperCase());
        } else {
            code = "";
        }
        return code == null ? "" : code;
    }

    public static String getVendorDisplayName(String vendor) {
        String displayName;
        if (!TextUtils.isEmpty(vendor)) {
            displayName = vendorDisplayNames.get(vendor.toUpperCase());
        } else {
            displayName = "";
        }
        return displayName == null ? "" : displayName;
    }

    /**
     * A single candidate is returned without checking that it is installed. With several
     * candidates, one is returned only when a context is given and one of them is installed;
     * otherwise the result is "". The first log line prints whether the context is null, not the
     * context itself.
     */
    public static String getVendorPackageName(Context context, String vendor) {
        Logger.debug("getVendorPackageName for vendor " + vendor + " and context is " + (context == null));
        String packageName = "";
        if (TextUtils.isEmpty(vendor)) {
            return packageName;
        }
        List<String> list = vendorPackages.get(vendor.toUpperCase());
        if (list != null && !list.isEmpty()) {
            if (list.size() == 1) {
                packageName = list.get(0);
            } else if (context != null) {
                // Several candidate packages: take the first one that is installed
                int i = 0;
                while (true) {
                    if (i >= list.size()) {
                        break;
                    } else if (UPTsmUtils.isAppInstalled(context, list.get(i))) {
                        packageName = list.get(i);
                        Logger.debug("vendor: " + vendor + " packageName is: " + list.get(i));
                        break;
                    } else {
                        Logger.debug("vendor: " + vendor + " packageName is not exist: " + list.get(i));
                        i++;
                    }
                }
            }
        }
        Logger.debug("return packageName " + packageName + " for vendor " + vendor);
        return packageName;
    }

    /**
     * Number of candidate packages, e.g. 3 for a key listing three; 0 for an empty or unknown
     * vendor.
     */
    public static int getVendorPackageCount(String vendor) {
        if (TextUtils.isEmpty(vendor)) {
            return 0;
        }
        List<String> list = vendorPackages.get(vendor.toUpperCase());
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * True only for keys of vendorPackages after upper-casing; an empty vendor short-circuits
     * before toUpperCase.
     */
    public static boolean hasVendor(String vendor) {
        return !TextUtils.isEmpty(vendor) && vendorPackages.containsKey(vendor.toUpperCase());
    }

    /**
     * Same result as getVendorDisplayName, including "" for an unknown vendor.
     */
    public static String getVendorPayName(String vendor) {
        return getVendorDisplayName(vendor);
    }

    /**
     * The SE alias type of the vendor's wallet as text, "" for a vendor without one.
     */
    public static String getVendorPayAliasType(String vendor) {
        // An empty vendor skips the lookup, so toUpperCase is never called on null.
        Integer type = TextUtils.isEmpty(vendor) ? null : vendorSeTypes.get(vendor.toUpperCase());
        return type == null ? "" : String.valueOf(type);
    }
}
