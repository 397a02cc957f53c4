/*
 * Gives the rest of the SDK device facts that are worked out on first request and then cached. The
 * SE info record from the shared deviceProfile is split on '|' to decide the QR-product and 80T
 * flags and to read the SE manufacturer. Each answer is stored as a string on that provider, so
 * later calls skip the parse. The device id and vendor follow the same read-once pattern. The
 * split-flow key is also saved in preferences as a SHA-256 of the device id. appContext and
 * deviceProfile must be set before the methods that read them run, since none of them checks for
 * null.
 */
package com.unionpay.tsm.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.unionpay.tsm.utils.device.impl.DeviceInfoProvider;

public class DeviceUtils {
    /**
     * Not assigned here; getAppVersion and getSplitFlowKey need it set beforehand.
     */
    public static Context appContext;
    /**
     * Null means not yet read; it stays null if the package lookup throws, so the lookup is
     * retried on the next call.
     */
    public static String appVersion;
    /**
     * Holds both the raw readers and the cached results (flags, device id, vendor, SE
     * manufacturer) that the methods below share.
     */
    public static DeviceInfoProvider deviceProfile;
    /**
     * In-memory copy of the split-flow key; once it is non-null, preferences are no longer read.
     */
    public static String splitFlowKey;
    public static String seType80TCache = "";

    // SE info is a '|' separated record; field 1 is the product type, 3 the SE manufacturer, 4 the SE type
    public static boolean isSe80T() {
        DeviceInfoProvider provider = deviceProfile;
        boolean result;
        // The flag is cached as the text "true" or "false", so an empty flag means it has not been
        // computed yet.
        if (!TextUtils.isEmpty(provider.seType80TFlag)) {
            result = provider.seType80TFlag.equals(String.valueOf(true));
        } else {
            String seInfo = provider.getSeInfo();
            // An empty record, or one with fewer than five fields, compares "80T" against "" and
            // yields false; e.g. "a|b|c|d|80T" yields true.
            result = "80T".equals(!TextUtils.isEmpty(seInfo) && seInfo.split("\\|").length >= 5 ? seInfo.split("\\|")[4] : "");
            // Stores false too, so a device without a usable SE record is not parsed again.
            provider.seType80TFlag = String.valueOf(result);
            Logger.debug("checkSeTypeIs80T result is " + result);
        }
        return result;
    }

    public static synchronized String getDeviceId() {
        // QR products bypass the device-id cache and ask the provider for the TEE id on every
        // call.
        if (isQrProduct()) {
            return deviceProfile.getTeeId();
        }
        DeviceInfoProvider provider = deviceProfile;
        if (TextUtils.isEmpty(provider.deviceId)) {
            String deviceId = provider.readDeviceId();
            // An empty read is not cached, so the next call reads again; until a read succeeds the
            // method can return null or "".
            if (!TextUtils.isEmpty(deviceId)) {
                provider.deviceId = deviceId;
            }
        }
        return provider.deviceId;
    }

    /**
     * Resolution order: the cached deviceVendor, then vendorSource parsed, then the primary reader
     * and then the secondary reader parsed. Last comes the upper-cased Build.MANUFACTURER, but
     * only if it is a key of VendorConfig.vendorPackages. Returns null when nothing matches.
     */
    public static String getDeviceVendor() {
        Logger.error("getDeviceVendor");
        DeviceInfoProvider provider = deviceProfile;
        String vendor;
        if (TextUtils.isEmpty(provider.deviceVendor)) {
            // When vendorSource is set, its parsed value is cached and the readers are not tried,
            // even if parsing gives an empty result.
            if (!TextUtils.isEmpty(provider.vendorSource)) {
                provider.deviceVendor = provider.parseVendor(provider.vendorSource);
                vendor = provider.deviceVendor;
            } else {
                String rawVendor = provider.readPrimaryVendor();
                if (TextUtils.isEmpty(rawVendor)) {
                    rawVendor = provider.readSecondaryVendor();
                }
                // Only a non-empty raw value is parsed and cached, so a failed read leaves the
                // cache empty and is retried on the next call.
                if (!TextUtils.isEmpty(rawVendor)) {
                    provider.deviceVendor = provider.parseVendor(rawVendor);
                }
                if (TextUtils.isEmpty(provider.deviceVendor)) {
                    vendor = "";
                } else {
                    vendor = provider.deviceVendor;
                }
            }
        } else {
            vendor = provider.deviceVendor;
        }
        if (!TextUtils.isEmpty(vendor)) {
            return vendor;
        }
        // The manufacturer fallback is never cached; a maker name in lower case still matches when
        // its upper-case form is a key.
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            manufacturer = manufacturer.toUpperCase();
        }
        if (VendorConfig.vendorPackages.containsKey(manufacturer)) {
            Logger.error("getDeviceVendor result: " + manufacturer);
            return manufacturer;
        }
        // Callers receive null here, not ""; getVendorDisplayName's isEmpty check turns this into
        // "".
        return null;
    }

    public static String getSeManufacturer() {
        DeviceInfoProvider provider = deviceProfile;
        String message;
        if (!TextUtils.isEmpty(provider.seManufacturer)) {
            message = "check se manufacturer, mSEManufacturer is ";
        } else {
            String seInfo = provider.getSeInfo();
            // Needs at least four '|' fields; otherwise the cache stays empty, the next call
            // parses again, and this call may return null or "".
            if (!TextUtils.isEmpty(seInfo) && seInfo.split("\\|").length >= 4) {
                provider.seManufacturer = seInfo.split("\\|")[3];
            }
            message = "check se manufacturer, mSEManufacturer result is ";
        }
        Logger.debug(message + provider.seManufacturer);
        return provider.seManufacturer;
    }

    public static boolean isQrProduct() {
        DeviceInfoProvider provider = deviceProfile;
        boolean result;
        if (!TextUtils.isEmpty(provider.qrProductFlag)) {
            Logger.debug("check is QR product, mIsQRProduct is " + provider.qrProductFlag);
            result = provider.qrProductFlag.equals(String.valueOf(true));
        } else {
            String seInfo = provider.getSeInfo();
            // Field 1 must equal "TEE"; e.g. "x|TEE" has two fields and yields true, while an
            // empty or one-field record yields false.
            result = "TEE".equals(!TextUtils.isEmpty(seInfo) && seInfo.split("\\|").length >= 2 ? seInfo.split("\\|")[1] : "");
            provider.qrProductFlag = String.valueOf(result);
            Logger.debug("check is QR product, mIsQRProduct result is " + provider.qrProductFlag);
        }
        return result;
    }

    public static String getAppVersion() {
        if (appVersion == null) {
            try {
                // String.valueOf turns a null versionName into the text "null" instead of leaving
                // appVersion null.
                appVersion = String.valueOf(appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        String str = appVersion;
        // Callers get "" rather than null when the package lookup failed.
        if (str == null) {
            return "";
        }
        return str;
    }

    public static String getManufacturerProduct() {
        // E.g. maker "X" and product "Y" give "X_Y".
        return Build.MANUFACTURER + "_" + Build.PRODUCT;
    }

    /**
     * Checks memory first, then the "key_split_flow" preference. Only when both are empty does it
     * hash the device id and store the result. Once stored, the same key is returned after
     * restarts, even if getDeviceId would later return something else.
     */
    public static synchronized String getSplitFlowKey() {
        synchronized (DeviceUtils.class) {
            if (splitFlowKey != null) {
                Logger.info("get split flow key in memory is " + splitFlowKey);
                String str = splitFlowKey;
                return str;
            }
            String string2 = PrefsHelper.getString(appContext, "key_split_flow", "");
            Logger.info("get split flow key sha256 from sp is " + string2);
            if (TextUtils.isEmpty(string2)) {
                string2 = UPTsmUtils.getSha256String(getDeviceId());
                PrefsHelper.putString(appContext, "key_split_flow", string2);
                Logger.info("get split flow key sha256 from vendor is " + string2);
            }
            // A value read from preferences is also kept in memory, so later calls skip the
            // preference read.
            splitFlowKey = string2;
            String str2 = splitFlowKey;
            return str2;
        }
    }

    public static String getManufacturer() {
        String str = Build.MANUFACTURER;
        Logger.error("getManufacturer: " + str);
        return str;
    }

    public static String getSeInfo() {
        return deviceProfile.getSeInfo();
    }

    /** Reads the device vendor once, so the later vendor lookups answer from the cache. */
    public static void initVendorInfo() {
        getDeviceVendor();
    }

    /**
     * Gives "" when no vendor is resolved or the vendor has no display name.
     */
    public static String getVendorName() {
        return VendorConfig.getVendorDisplayName(getDeviceVendor());
    }
}
