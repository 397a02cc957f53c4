/*
 * Reports no SE info, so the field-based getters give empty or false; getVendor still checks the
 * property and setting.
 */
package com.unionpay.tsm.utils.device.impl;

import android.content.Context;

public class SamsungDeviceSEInfo extends DefaultDeviceSEInfo {


    public SamsungDeviceSEInfo(Context context) {
        super(context);
    }

    @Override
    public String getSeInfo() {
        return "";
    }

}
