package com.unionpay.hw.lib.base;

import android.content.Context;

import com.huawei.nfc.sdk.service.IHwNFCOpenService;

import org.ukey.android.manager.IUKeyManager;

/**
 * The device's Huawei key services: the UKey manager, and the Huawei NFC open service as the
 * fallback. Both belong to the device; where it offers neither, a() and b_3 stay null, b() and d()
 * answer false and the sync reports -1000 (service unavailable), the code HWProviderImpl uses for it.
 */
public class b {
    public static final int SERVICE_UNAVAILABLE = -1000;

    public final Context context;
    public final IUKeyManager a_2;
    /** The NFC open service once c() has reached it. */
    public IHwNFCOpenService b_3;

    public b(Context context, IUKeyManager manager) {
        this.context = context;
        this.a_2 = manager;
    }

    /** Syncs the SE info for the key id with the signed text and its time stamp; 0 is success. */
    public int a(String keyId, String sign, String timeStamp) {
        if (a_2 == null) {
            return SERVICE_UNAVAILABLE;
        }
        return a_2.syncUKey(keyId, sign, timeStamp);
    }

    public IUKeyManager a() {
        return a_2;
    }

    /** Whether the device has a key service at all. */
    public boolean b() {
        return a_2 != null || d();
    }

    /** Reaches the NFC open service: the device service is taken as it is offered under its name. */
    public void c() {
        if (b_3 == null) {
            Object service = context.getSystemService(IHwNFCOpenService.class.getName());
            if (service instanceof IHwNFCOpenService) {
                b_3 = (IHwNFCOpenService) service;
            }
        }
    }

    /** Whether the NFC open service is offered on this device. */
    public boolean d() {
        return b_3 != null || context.getSystemService(IHwNFCOpenService.class.getName()) instanceof IHwNFCOpenService;
    }
}
