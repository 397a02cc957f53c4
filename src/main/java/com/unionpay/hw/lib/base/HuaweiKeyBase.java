package com.unionpay.hw.lib.base;

import android.content.Context;

import com.unionpay.tsm.se.SecureElementManager;

import org.ukey.android.manager.IUKeyManager;

/**
 * The Huawei key base: one per process, made by {@link #getInstance(Context)}. getCplc() gives the
 * CPLC (the SE id alias the signing request carries), getUKeyVersion() the UKey version of the
 * device (0 when it has no UKey manager), and the field services the device's key services.
 */
public class HuaweiKeyBase {
    /** Name under which a device offers its UKey manager as a system service. */
    public static final String UKEY_SERVICE = "ukey";
    private static HuaweiKeyBase instance;

    public final Context context;
    public final HuaweiKeyServices services;

    HuaweiKeyBase(Context context) {
        this.context = context;
        Object service = context.getSystemService(UKEY_SERVICE);
        this.services = new HuaweiKeyServices(context, service instanceof IUKeyManager ? (IUKeyManager) service : null);
    }

    public static synchronized HuaweiKeyBase getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new HuaweiKeyBase(context);
        }
        return instance;
    }

    /** The CPLC of the secure element, as SecureElementManager reads it ("" when it can't). */
    public String getCplc() {
        String seId = SecureElementManager.getInstance(context).getSeId();
        return seId == null ? "" : seId;
    }

    /** The UKey version of the device, 0 without a UKey manager. */
    public int getUKeyVersion() {
        IUKeyManager manager = services.getUKeyManager();
        return manager == null ? 0 : manager.getUKeyVersion();
    }
}
