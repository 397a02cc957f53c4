/*
 * Uses the same wallet-only SE info lookup as its parent, unchanged.
 */
package com.unionpay.tsm.utils.device.impl;

import android.content.Context;

public class OnePlusDeviceSEInfo extends OppoDeviceSEInfo {

    public OnePlusDeviceSEInfo(Context context) {
        super(context);
    }

}
