/*
 * Vivo policy: reports that NFC status may be ignored, while keeping DefaultDevice's false
 * secure-element answer.
 */
package com.unionpay.tsm.utils.device.impl;

import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.device.DefaultDevice;

public class VivoDevice extends DefaultDevice {

    @Override
    public boolean directlyIgnoreNFCStatus() {
        Logger.debug("start vivo directlyIgnoreNFCStatus");
        return true;
    }
}
