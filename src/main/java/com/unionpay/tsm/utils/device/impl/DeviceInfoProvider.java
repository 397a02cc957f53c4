/*
 * Gathers device identifiers from three places: SE info from a system property, then a system
 * setting, then the vendor wallet service; CPLC and TEE id from the wallet; and a vendor name cut
 * from an SE info string. Every wallet call goes through the VendorManager singleton, and each of
 * the three wallet readers turns its connection-error marker string into "". getSeInfo and
 * getTeeId keep a non-empty result in the public fields seInfo and teeId, so later calls skip the
 * lookups, while getCplc queries every time. Subclasses override getSeInfo and getCplc to change
 * the sources, and readDeviceId picks up such overrides.
 */
package com.unionpay.tsm.utils.device.impl;

import android.content.Context;
import android.text.TextUtils;

import com.unionpay.tsm.ese.VendorManager;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.SystemProperties;
import com.unionpay.tsm.utils.UPTsmUtils;

public class DeviceInfoProvider {
    /**
     * Passed as given to every VendorManager and settings lookup; it is not converted to the
     * application context.
     */
    public Context context;
    /**
     * Cache for getSeInfo: an empty value means nothing found yet, so the lookups run again on the
     * next call.
     */
    public String seInfo = "";
    public String cplc = "";
    public String systemSetting = "";
    public String vendorSeInfo = "";
    public String vendorInfo = "";
    public String extraInfo = "";
    /**
     * Cache for getTeeId, written only with a non-empty wallet result.
     */
    public String teeId = "";
    public String seType80TFlag = "";
    public String deviceId = "";
    public String deviceVendor = "";
    public String vendorSource = "";
    public String seManufacturer = "";
    public String qrProductFlag = "";

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * 直接从系统属性获取
     **/
    public final String getSeInfoFromSystemProperty() {
        Logger.debug("getSeInfoFromSystemProperty");
        String prop = SystemProperties.get("ro.product.cuptsm", "");
        Logger.debug("getSeInfoFromSystemProperty result is " + prop);
        // TextUtils.isEmpty treats null and "" alike, so a missing property comes back as "" and
        // never as null.
        if (TextUtils.isEmpty(prop)) {
            return "";
        } else {
            return prop;
        }
    }

    /**
     * 从系统设置获取
     **/
    public final String getSeInfoFromSystemSetting() {
        Logger.debug("get seInfo from system setting");
        String deviceModel = UPTsmUtils.getSystemSettingValue(context, "ro.product.cuptsm.online");
        Logger.debug("get seInfo from system setting result is " + deviceModel);
        // The value is read through UPTsmUtils under the key "ro.product.cuptsm.online"; a null or
        // empty result becomes "".
        if (TextUtils.isEmpty(deviceModel)) {
            return "";
        } else {
            return deviceModel;
        }
    }

    /**
     * 从厂商钱包服务接口获取，服务连接失败时返回空串
     **/
    public String getSeInfoFromVendorWallet() {
        Logger.debug("get seInfo from vendor wallet");
        String deviceModel = VendorManager.getInstance(context).getDeviceModelAdditional();
        // A failed service binding arrives as this marker instead of a value. It is compared
        // case-insensitively and replaced by "", while any other result, null included, passes
        // through unchanged.
        if ("VendorServiceConnectionError".equalsIgnoreCase(deviceModel)) {
            Logger.debug("vendor wallet service connection failed");
            deviceModel = "";
        }
        Logger.debug("get seInfo from vendor wallet result is " + deviceModel);
        return deviceModel;
    }

    /**
     * Walks the sources in order and stops at the first non-empty one. For example, with no
     * property but a setting of "x|y", it returns "x|y" and keeps it cached. If all three are
     * empty, nothing usable is cached and the next call repeats every lookup.
     */
    public String getSeInfo() {
        if (!TextUtils.isEmpty(seInfo)) {
            return seInfo;
        }

        /* 尝试从系统属性中获取 */
        seInfo = getSeInfoFromSystemProperty();
        if (!TextUtils.isEmpty(seInfo)) {
            return seInfo;
        }

        /* 尝试从系统设置中获取 */
        seInfo = getSeInfoFromSystemSetting();
        if (!TextUtils.isEmpty(seInfo)) {
            return seInfo;
        }

        /* 尝试从厂商接口获取 */
        seInfo = getSeInfoFromVendorWallet();
        if (!TextUtils.isEmpty(seInfo)) {
            return seInfo;
        }

        // The literal is returned rather than the field, so a null wallet result still yields "".
        return "";
    }

    /**
     * CPLC
     **/
    public String getCplc() {
        /* 尝试通过厂商钱包获取 CPLC 信息 */
        Logger.debug("begin to get cplc from vendor wallet");
        // No caching here: each call asks the wallet service again.
        String vendorCplc = VendorManager.getInstance(context).getCplc();
        if ("VendorServiceConnectionError".equalsIgnoreCase(vendorCplc)) {
            Logger.debug("vendor wallet service connection failed");
            vendorCplc = "";
        }
        Logger.debug("get cplc from vendor wallet result is " + vendorCplc);
        return vendorCplc;
    }

    /**
     * TeeID
     **/
    public String getTeeId() {
        /* 尝试通过厂商钱包获取 TeeID 信息 */
        if (!TextUtils.isEmpty(teeId)) {
            return teeId;
        } else {
            // On a cache miss the wallet is asked. The error marker becomes "" and only a
            // non-empty id is stored, so a failure returns the still-empty field and the next call
            // retries.
            Logger.debug("begin to call vendor service to get TeeId");
            String vendorTeeId = VendorManager.getInstance(context).getTeeId();
            if ("VendorServiceConnectionError".equalsIgnoreCase(vendorTeeId)) {
                Logger.debug("vendor wallet service connection failed");
                vendorTeeId = "";
            }
            Logger.debug("get TeeId from vendor result is " + vendorTeeId);
            if (!TextUtils.isEmpty(vendorTeeId)) {
                teeId = vendorTeeId;
            }
            return teeId;
        }
    }

    public final String parseVendorInfo(String VendorInfo) {
        String info;
        // The length check covers input made only of separators: "||".split("\\|") drops trailing
        // empty strings and yields an empty array, so indexing [0] would throw.
        boolean vendorInfoBool = TextUtils.isEmpty(VendorInfo) || VendorInfo.split("\\|").length < 1;
        if (!vendorInfoBool) {
            // Keeps the text before the first '|': "abc|def" gives "abc", "abc" gives "abc", and
            // "|abc" gives "".
            info = VendorInfo.split("\\|")[0];
        } else {
            info = "";
        }
        Logger.debug("getDeviceVendorInfo from " + VendorInfo + " result is " + info);

        return info;
    }

    /**
     * The device id is the CPLC. Because getCplc is overridable, a NoSeInfoDevice instance uses
     * its own version here.
     */
    public String readDeviceId() {
        return getCplc();
    }

    /** The vendor comes from the platform's SE info (property, then setting), never from the wallet, which itself needs the vendor. */
    public String readPrimaryVendor() {
        return getSeInfoFromSystemProperty();
    }

    /**
     * Reads only the system setting, with no caching and no fallback to the property or the
     * wallet.
     */
    public String readSecondaryVendor() {
        return getSeInfoFromSystemSetting();
    }

    /**
     * Thin wrapper over parseVendorInfo that returns the same first-segment result.
     */
    public String parseVendor(String vendorInfo) {
        return parseVendorInfo(vendorInfo);
    }
}
