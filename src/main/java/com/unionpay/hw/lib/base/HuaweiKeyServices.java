package com.unionpay.hw.lib.base;

import android.content.Context;

import com.huawei.nfc.sdk.service.IHwNFCOpenService;

import org.ukey.android.manager.IUKeyManager;

/**
 * The device's Huawei key services: the UKey manager, and the Huawei NFC open service as the
 * fallback. Both belong to the device; where it offers neither, getUKeyManager() and nfcOpenService
 * stay null, hasKeyService() and hasNfcOpenService() answer false and the sync reports -1000
 * (service unavailable), the code HWProviderImpl uses for it.
 */
public class HuaweiKeyServices {
    public static final int SERVICE_UNAVAILABLE = -1000;

    public final Context context;
    public final IUKeyManager ukeyManager;
    /** The NFC open service once connectNfcOpenService() has reached it. */
    public IHwNFCOpenService nfcOpenService;

    public HuaweiKeyServices(Context context, IUKeyManager manager) {
        this.context = context;
        this.ukeyManager = manager;
    }

    /** Syncs the SE info for the key id with the signed text and its time stamp; 0 is success. */
    public int syncUKey(String keyId, String sign, String timeStamp) {
        if (ukeyManager == null) {
            return SERVICE_UNAVAILABLE;
        }
        return ukeyManager.syncUKey(keyId, sign, timeStamp);
    }

    public IUKeyManager getUKeyManager() {
        return ukeyManager;
    }

    /** Whether the device has a key service at all. */
    public boolean hasKeyService() {
        return ukeyManager != null || hasNfcOpenService();
    }

    /** Reaches the NFC open service: the device service is taken as it is offered under its name. */
    public void connectNfcOpenService() {
        if (nfcOpenService == null) {
            Object service = context.getSystemService(IHwNFCOpenService.class.getName());
            if (service instanceof IHwNFCOpenService) {
                nfcOpenService = (IHwNFCOpenService) service;
            }
        }
    }

    /** Whether the NFC open service is offered on this device. */
    public boolean hasNfcOpenService() {
        return nfcOpenService != null || context.getSystemService(IHwNFCOpenService.class.getName()) instanceof IHwNFCOpenService;
    }
}
