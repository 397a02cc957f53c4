/*
 * Adds only a constructor, so it behaves exactly like VendorSeInfoDevice.
 */
package com.unionpay.tsm.utils.device.impl;

import android.content.Context;

public class AltVendorWalletDevice extends VendorSeInfoDevice {

    public AltVendorWalletDevice(Context context) {
        super(context);
    }
}
