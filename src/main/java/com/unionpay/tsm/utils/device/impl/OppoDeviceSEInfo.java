/*
 * Takes SE info only from the vendor wallet service and skips the property and setting sources; an
 * empty answer leaves the cache empty, so each later call asks the wallet again.
 */
package com.unionpay.tsm.utils.device.impl;

import android.content.Context;
import android.text.TextUtils;

public class OppoDeviceSEInfo extends DefaultDeviceSEInfo {

    public OppoDeviceSEInfo(Context context) {
        super(context);
    }

    @Override
    public String getSeInfo() {
        String seInfo = "";

        if (!TextUtils.isEmpty(seInfoCache)) {
            seInfo = seInfoCache;
        } else {
            seInfoCache = getSeInfoFromWallet();

            if (TextUtils.isEmpty(seInfoCache)) {
                seInfo = "";
            } else {
                seInfo = seInfoCache;
            }
        }

        return seInfo;
    }
}
