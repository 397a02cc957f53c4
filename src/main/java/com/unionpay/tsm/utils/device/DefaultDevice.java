/*
 * Baseline device policy whose two checks only log and answer false. HonorDevice, HuaweiDevice and
 * VivoDevice each override one of them.
 */
package com.unionpay.tsm.utils.device;

import android.content.Context;

import com.unionpay.tsm.utils.Logger;

public class DefaultDevice implements DeviceSupport {
    public boolean directlyIgnoreNFCStatus() {
        Logger.debug("start Default directlyIgnoreNFCStatus");
        return false;
    }

    public boolean checkSecureElementPresent(Context context) {
        Logger.debug("start Default checkSecureElementPresent");
        return false;
    }
}
