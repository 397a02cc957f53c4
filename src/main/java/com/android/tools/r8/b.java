package com.android.tools.r8;

import android.content.Context;

import com.unionpay.tsm.utils.DeviceUtils;

/** The application context the code shares, with the helpers that read through it. */
public class b {

    /** Set by the Application when it starts. */
    public static Context a_3;

    /** The text of a string resource. */
    public static String a(int resId) {
        return a_3.getString(resId);
    }

    /** The platform-reserved field of the TSM messages: the device's split-flow key. */
    public static String c() {
        return "{\"splitFlow\":\"" + DeviceUtils.getSplitFlowKey() + "\"}";
    }
}
