package com.unionpay.liveness.data.bean;

import com.unionpay.liveness.listener.IFaceCollectListener;

/**
 * Hands the caller's listener from UPBioManager to the liveness screen.
 */
public class UPDataEngine {
    private static final UPDataEngine INSTANCE = new UPDataEngine();
    private IFaceCollectListener listener;

    public static UPDataEngine getInstance() {
        return INSTANCE;
    }

    public IFaceCollectListener getListener() {
        return listener;
    }

    public void setListener(IFaceCollectListener listener) {
        this.listener = listener;
    }
}
