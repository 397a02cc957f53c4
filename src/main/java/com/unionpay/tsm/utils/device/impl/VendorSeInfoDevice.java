/*
 * Provider whose SE info comes only from the vendor wallet, skipping the system property and
 * setting; a non-empty answer is cached in seInfo.
 */
package com.unionpay.tsm.utils.device.impl;

import android.content.Context;
import android.text.TextUtils;

public class VendorSeInfoDevice extends DeviceInfoProvider {

    public VendorSeInfoDevice(Context context) {
        super(context);
    }

    @Override
    public String getSeInfo() {
        if (!TextUtils.isEmpty(seInfo)) {
            return seInfo;
        }

        /* 从厂商钱包获取 seInfo */
        seInfo = getSeInfoFromVendorWallet();
        if (!TextUtils.isEmpty(seInfo)) {
            return seInfo;
        }

        // A failed or empty wallet answer caches nothing usable, so the next call asks the wallet
        // again.
        return "";
    }
}
