/*
 * Supplies SE details by parsing one pipe-separated info string whose fields are read by position:
 * 0 is the vendor, 1 the SE type, 3 the manufacturer and 4 the model. getSeInfo gets that string
 * from a system property, then a system setting, then the vendor wallet service, and keeps it in
 * seInfoCache; the other getters parse it and keep their own caches. An empty cache means "not yet
 * known", so boolean results are stored as "true" or "false" text. Subclasses override getSeInfo
 * to change the source while reusing the parsing.
 */
package com.unionpay.tsm.utils.device.impl;

import android.content.Context;
import android.text.TextUtils;

import com.unionpay.tsm.ese.VendorPayManager;
import com.unionpay.tsm.utils.TsmLogger;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.device.DeviceSEInfo;

/**
 * 其他厂商，都使用不确定可以依赖Build.MANUFACTURER 去获取se信息，走用户态系统取se信息的方式
 */
public class DefaultDeviceSEInfo implements DeviceSEInfo {
    private static String propertyKey  = "ro.product.cuptsm";
    private static String onlinePropertyKey  = "ro.product.cuptsm.online";

    private static String seType80T = "80T";
    private static String teeType = "TEE";

    /**
     * Protected so that subclass getSeInfo overrides can fill it; an empty value means the lookup
     * is still needed, so a failed lookup is retried on the next call.
     */
    protected String seInfoCache = "";

    private String vendorCache = "";
    private String qrProductCache = "";
    private String is80TCache = "";
    private String seManufacturerCache = "";

    private Context context;

    public DefaultDeviceSEInfo(Context context) {
        this.context = context;

    }

    /**
     * Returns field 0, for example "V" from "V|TEE|x|M|80T"; empty or null input gives "".
     */
    private String parseVendorInfo(String seInfo) {
        String vendorInfo = "";
        if(hasAnyField(seInfo)) {
            vendorInfo = seInfo.split("\\|")[0];
        }

        TsmLogger.debug("getDeviceVendorInfo from " + seInfo + " result is " + vendorInfo);
        return vendorInfo;
    }

    /**
     * Five fields are needed to read index 4; split drops trailing empty fields, so "a|b|c|d|"
     * counts as four and fails.
     */
    private boolean isFullInfo(String seInfo) {
        if (!TextUtils.isEmpty(seInfo)
                && seInfo.split("\\|").length >= 5) {
            return true;
        }
        return false;
    }

    /**
     * 判断seinfo是否至少包含manufacturer信息
     */
    private boolean hasManufacturerField(String seInfo) {
        if(!TextUtils.isEmpty(seInfo) && seInfo.split("\\|").length >= 4) {
            return true;
        }

        return false;
    }


    /**
     * 判断seinfo是否至少包含vendor|seType
     */
    private boolean isQRInfo(String seInfo) {
        if (!TextUtils.isEmpty(seInfo)
                && seInfo.split("\\|").length >= 2) {
            return true;
        }
        return false;
    }

    /**
     * 判断seinfo是否至少包含一个字段
     */
    private boolean hasAnyField(String seInfo) {
        if (!TextUtils.isEmpty(seInfo)
                && seInfo.split("\\|").length >= 1) {
            return true;
        }
        return false;
    }


    /**
     * 获取se的类型，用于判断是否为TEE
     */
    private String getSeType() {
        String mySeInfo = getSeInfo();

        // Reading field 1 needs at least two fields; with fewer, "" is returned and isQRProduct
        // then reports false.
        if (isQRInfo(mySeInfo)) {
            return mySeInfo.split("\\|")[1];
        }
        return "";
    }

    /**
     * 获取se的型号
     */
    private String getSeModel() {
        String mySeInfo = getSeInfo();
        if (isFullInfo(mySeInfo)) {
            return mySeInfo.split("\\|")[4];
        }
        return "";
    }

    private String getSeInfoFromProperty() {
        String propertyValue = "";

        TsmLogger.debug("getSeInfoFromSystemProperty");
        propertyValue = UPTsmUtils.getSystemProperty(propertyKey);
        TsmLogger.debug("getSeInfoFromSystemProperty result is " + propertyValue);

        return TextUtils.isEmpty(propertyValue) ? "" : propertyValue;
    }

    /**
     * 当特殊机型不能通过获取Build.MANUFACTURER正确适配的时候，通过系统变量进行控制
     * @return seInfo的系统变量信息
     */
    private String getSeInfoFromSettings( ) {
        String settingValue = "";

        TsmLogger.debug("get seInfo from system setting");
        // The setting is read under onlinePropertyKey, so it uses a different key from the system
        // property.
        settingValue = UPTsmUtils.getSystemSettingValue(context, onlinePropertyKey);
        TsmLogger.debug("get seInfo from system setting result is " + settingValue);

        return TextUtils.isEmpty(settingValue) ? "" : settingValue;
    }


    @Override
    public String getSeInfo() {
        String seInfo = "";

        // Each source is tried only when the previous one returned empty, and the first non-empty
        // value is kept; if all three fail, the cache stays empty and the whole chain runs again
        // next time.
        if (!TextUtils.isEmpty(seInfoCache)) {
            seInfo = seInfoCache;
        } else {
            /**
             * 首先尝试通过系统变量获取seInfo信息
             */
            seInfoCache = getSeInfoFromProperty();
            if (!TextUtils.isEmpty(seInfoCache)) {
                seInfo = seInfoCache;
            }
            /**
             * 如果系统变量获取失败，尝试通过system settings获取seInfo信息
             */
            else {
                seInfoCache = getSeInfoFromSettings();

                if (!TextUtils.isEmpty(seInfoCache)) {
                    seInfo = seInfoCache;
                }
                /**
                 * 最后尝试通过vendor wallet接口获取seInfo信息
                 */
                else {
                    seInfoCache = getSeInfoFromWallet();

                    if (!TextUtils.isEmpty(seInfoCache)) {
                        seInfo = seInfoCache;
                    }
                }
            }
        }
        return seInfo;
    }


    @Override
    public String getVendor() {
        String result = "";

        if(!TextUtils.isEmpty(vendorCache)) {
            result = vendorCache;
        } else {
            // Reuses a cached info string when there is one; otherwise it checks only the property
            // and the setting, never the wallet, and leaves seInfoCache untouched.
            if (!TextUtils.isEmpty(seInfoCache)) {
                vendorCache = parseVendorInfo(seInfoCache);
                result = vendorCache;
            } else {
                String seInfo = getSeInfoFromProperty();
                if (TextUtils.isEmpty(seInfo)) {
                    seInfo = getSeInfoFromSettings();
                }

                if(!TextUtils.isEmpty(seInfo)) {
                    vendorCache = parseVendorInfo(seInfo);
                }

                // vendorCache stays empty when neither source answers, so a later call tries
                // again.
                result = TextUtils.isEmpty(vendorCache) ? "" : vendorCache;
            }

        }
        return result;
    }


    @Override
    public boolean is80T() {
        boolean result = false;

        if(!TextUtils.isEmpty(is80TCache)) {
            result = is80TCache.equals(String.valueOf(true));
        } else {
            // Example: a model field of "80T" gives true; the result, false included, is cached
            // and not recomputed even if the info string turns up later.
            result = seType80T.equals(getSeModel());
            is80TCache = String.valueOf(result);

            TsmLogger.debug("checkSeTypeIs80T result is " + result);
        }

        return result;
    }


    @Override
    public boolean isQRProduct() {
        boolean result = false;

        if(!TextUtils.isEmpty(qrProductCache)) {
            TsmLogger.debug("check is QR product, mIsQRProduct is " + qrProductCache);
            result = qrProductCache.equals(String.valueOf(true));
        } else {
            // True only when field 1 equals "TEE" exactly, case-sensitive; as in is80T, a false
            // result is cached too.
            result = teeType.equals(getSeType());
            qrProductCache = String.valueOf(result);

            TsmLogger.debug("check is QR product, mIsQRProduct result is " + qrProductCache);
        }

        return result;
    }

    @Override
    public String getSEManufacturer() {
        if(!TextUtils.isEmpty(seManufacturerCache)) {
            TsmLogger.debug("check se manufacturer, mSEManufacturer is " + seManufacturerCache);
        }
        else {
            String seInfo = getSeInfo();

            // Reading field 3 needs at least four fields; if it is missing, the cache stays empty
            // and the info chain is queried again on the next call.
            if(hasManufacturerField(seInfo)) {
                seManufacturerCache = seInfo.split("\\|")[3];
            }

            TsmLogger.debug("check se manufacturer, mSEManufacturer result is " + seManufacturerCache);
        }


        return seManufacturerCache;
    }


    /**
     * Package-private so that vendor subclasses in this package can use the wallet as their only
     * source.
     */
    String getSeInfoFromWallet() {
        String result = "";

        TsmLogger.debug("get seInfo from vendor wallet");
        result = VendorPayManager.getInstance(context).getDeviceModelAdditional();

        // The connection-error marker from VendorPayManager becomes "", so getSeInfo treats it as
        // no answer and retries later.
        if (VendorPayManager.connectionError.equalsIgnoreCase(result)) {
            TsmLogger.debug("vendor wallet service connection failed");
            result = "";
        }
        TsmLogger.debug("get seInfo from vendor wallet result is " + result);
        return result;
    }
}
