/*
 * Process-wide holder for the state the network layer shares: the application Context, the device
 * id, the current session, the order id and recorded video bytes. init must run first with the
 * application Context, because it fills the device id that request beans such as KeyExchangeParam
 * and AntiHackRequest read. Setting a session also passes its key to native code through
 * UPBioJNIBridge.
 */
package com.unionpay.bioidentifylib.network.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.unionpay.bioidentifylib.network.bean.response.SessionInfo;
import com.unionpay.facepay.utils.HexUtils;
import com.unionpay.facepay.utils.UPBioJNIBridge;
import com.unionpay.facepay.utils.UPLogUtil;

public class DataEngine {
    /**
     * volatile lets the double-checked lazy creation in getInstance hand other threads a fully
     * built instance.
     */
    public static volatile DataEngine sInstance;
    public Context context;
    public SessionInfo sessionInfo;
    public String orderId;
    public String deviceId;
    public byte[] videoData;

    public static DataEngine getInstance() {
        if (sInstance == null) {
            synchronized (DataEngine.class) {
                if (sInstance == null) {
                    sInstance = new DataEngine();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // The check compares the Context by identity with its own getApplicationContext, so an
        // Activity, for example, is rejected with an IllegalArgumentException.
        if (context == null || context.getApplicationContext() != context) {
            throw new IllegalArgumentException("The Context must be ApplicationContext");
        }
        // The device id is read before the context is stored, so a failure in this call leaves
        // context unset.
        generateDeviceId(context);
        this.context = context;
    }

    public Context getApplicationContext() {
        return context;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        // A null session is ignored and the previous one is kept.
        if (sessionInfo != null) {
            this.sessionInfo = sessionInfo;
            UPLogUtil.d("BioIdentify", "set session key");
            try {
                // The session key's bytes, in the platform default charset, are hex-encoded before
                // going to native code. A failure there is only logged, and the Java-side session
                // stays set.
                UPBioJNIBridge.setSessionKey(HexUtils.encode(sessionInfo.getSessionKey().getBytes()));
            } catch (Exception e) {
                UPLogUtil.e("BioIdentify", e.toString());
            }
        }
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    @SuppressLint("HardwareIds")
    public void generateDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UPLogUtil.i("BioIdentify", "androidId: " + androidId);
        setDeviceId(androidId);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setVideoData(byte[] videoData) {
        this.videoData = videoData;
    }

    public byte[] getVideoData() {
        return videoData;
    }

}
