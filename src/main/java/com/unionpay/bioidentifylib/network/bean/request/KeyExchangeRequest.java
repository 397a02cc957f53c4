/*
 * Builds the key exchange body. Its key is the hex string returned by
 * UPBioJNIBridge.encryptTempKey, decoded to bytes and then written as single-line Base64, and its
 * data is the shared KeyExchangeParam. One lazily created instance is reused, so the key is
 * computed only once.
 */
package com.unionpay.bioidentifylib.network.bean.request;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.unionpay.facepay.utils.HexUtils;
import com.unionpay.facepay.utils.UPBioJNIBridge;
import com.unionpay.facepay.utils.UPLogUtil;

/**
 * Key exchange request
 */
public class KeyExchangeRequest {
    @SerializedName("key")
    public String key;
    @SerializedName("data")
    public KeyExchangeParam data;

    public static KeyExchangeRequest sInstance;

    public KeyExchangeRequest() {
        try {
            key = Base64.encodeToString(HexUtils.decode(UPBioJNIBridge.encryptTempKey("")), Base64.NO_WRAP);
        } catch (Exception e) {
            // If native encryption or hex decoding fails, the error is logged, key stays null, and
            // data is still filled.
            UPLogUtil.e("BioIdentify", e.toString());
        }
        data = KeyExchangeParam.getInstance();
    }

    public static KeyExchangeRequest getInstance() {
        if (sInstance == null) {
            synchronized (KeyExchangeRequest.class) {
                if (sInstance == null) {
                    sInstance = new KeyExchangeRequest();
                }
            }
        }
        return sInstance;
    }
}
