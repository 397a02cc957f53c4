/*
 * One popup menu row stored as a map, under the keys the SimpleAdapter in initWebView reads: the
 * SDK logo icon and the activities title.
 */
package com.unionpay.tsmservice.activity;

import com.unionpay.tsmservice.R;

import java.util.HashMap;

public class MenuEntrySecond extends HashMap<String, Object> {
    public final QuickPassFundActivity activity;

    public MenuEntrySecond(QuickPassFundActivity activity2) {
        this.activity = activity2;
        put("keyMenuIcon", Integer.valueOf(R.drawable.uptsm_sdk_logo));
        put("keyMenuName", this.activity.getString(R.string.uptsm_quickpass_activities));
    }
}
