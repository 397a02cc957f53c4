/*
 * Inherits the parent's wallet-only lookup unchanged and adds no behavior of its own.
 */
package com.unionpay.tsm.utils.device.impl;

import android.content.Context;

/**
 * RealMe和OPPO走相同的适配逻辑
 */
public class RealMeDeviceSEInfo extends OppoDeviceSEInfo {
    public RealMeDeviceSEInfo(Context context) {
        super(context);
    }
}
