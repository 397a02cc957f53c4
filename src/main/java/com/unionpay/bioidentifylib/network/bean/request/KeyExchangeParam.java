/*
 * Gathers the app and device identity sent in a key exchange: the package name, the signing
 * fingerprint from AppUtils, the fixed tag "and", the current order id and the device id, all read
 * through DataEngine. One lazily created instance is shared, so the values are captured on first
 * use. Later changes to the order id in DataEngine are not reflected in it.
 */
package com.unionpay.bioidentifylib.network.bean.request;

import com.google.gson.annotations.SerializedName;
import com.unionpay.bioidentifylib.network.base.DataEngine;
import com.unionpay.facepay.utils.AppUtils;

/**
 * Key exchange params
 */
public class KeyExchangeParam {
    @SerializedName("appId")
    public String appId;
    @SerializedName("appType")
    public String appType;
    @SerializedName("appSign")
    public String appSign;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("devCode")
    public String devCode;

    public static KeyExchangeParam sInstance;

    public KeyExchangeParam() {
        // DataEngine.init must have run first; otherwise the context is null and this line throws.
        appId = DataEngine.getInstance().getApplicationContext().getPackageName();
        appSign = AppUtils.getSignatureFingerprint(DataEngine.getInstance().getApplicationContext());
        appType = "and";
        orderId = DataEngine.getInstance().getOrderId();
        devCode = DataEngine.getInstance().getDeviceId();
    }

    public static KeyExchangeParam getInstance() {
        if (sInstance == null) {
            synchronized (KeyExchangeParam.class) {
                if (sInstance == null) {
                    sInstance = new KeyExchangeParam();
                }
            }
        }
        return sInstance;
    }

}
