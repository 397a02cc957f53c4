/*
 * Provider that never reports SE info and reads the CPLC only from the vendor wallet. Unlike the
 * base getCplc, it also maps a null or empty wallet answer to "".
 */
package com.unionpay.tsm.utils.device.impl;

import android.content.Context;
import android.text.TextUtils;

import com.unionpay.tsm.ese.VendorManager;
import com.unionpay.tsm.utils.Logger;

public class NoSeInfoDevice extends DeviceInfoProvider {

    public NoSeInfoDevice(Context context) {
        super(context);
    }

    @Override
    public String getSeInfo() {
        // Constant empty result; the seInfo cache is never read or written.
        return "";
    }

    /**
     * CPLC
     **/
    @Override
    public String getCplc() {
        /* 尝试通过厂商钱包获取 CPLC 信息 */
        String cplcTmp;
        Logger.debug("begin to get cplc from vendor wallet");
        String vendorCplc = VendorManager.getInstance(context).getCplc();
        cplcTmp = vendorCplc;
        // isEmpty also catches null, so this version never returns null, while the base class can
        // pass a null through.
        if (TextUtils.isEmpty(vendorCplc) ||
                "VendorServiceConnectionError".equalsIgnoreCase(vendorCplc)) {
            cplcTmp = "";
        }
        Logger.debug("get cplc from vendor wallet result is " + cplcTmp);
        return cplcTmp;
    }
}
