/*
 * Huawei policy: secure-element presence comes from the shared SecureElementManager, and the
 * inherited NFC-status check still answers false.
 */
package com.unionpay.tsm.utils.device.impl;

import android.content.Context;

import com.unionpay.tsm.se.SecureElementManager;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.device.DefaultDevice;

public class HuaweiDevice extends DefaultDevice {

    @Override
    public boolean checkSecureElementPresent(Context context) {
        Logger.debug("start HuaWei checkSecureElementPresent");
        // The application context is handed to the singleton rather than the caller's context.
        return SecureElementManager.getInstance(context.getApplicationContext()).isSecureElementPresent();
    }
}
