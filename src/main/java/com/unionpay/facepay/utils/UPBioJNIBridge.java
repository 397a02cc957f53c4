package com.unionpay.facepay.utils;

import android.content.Context;

/**
 * Native side of the liveness SDK: server environment, and the encryption of the data field of
 * requests and responses (a temporary key until the key exchange installs the session key).
 * Keys and data cross the bridge as hex text.
 */
public class UPBioJNIBridge {

    static {
        System.loadLibrary("upbiojni");
    }

    public static native void initJNIEnv(Context context, int env) throws Exception;

    public static native String getServerUrl();

    public static native String encryptRequest(String data);

    public static native String decryptResponse(String data);

    public static native String encryptTempKey(String data);

    public static native void setSessionKey(String key);
}
