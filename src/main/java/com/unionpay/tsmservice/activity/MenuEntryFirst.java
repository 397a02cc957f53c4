/*
 * One popup menu row stored as a map, under the two keys the SimpleAdapter in initWebView reads: a
 * white logo icon and the withdrawal-record title.
 */
package com.unionpay.tsmservice.activity;

import com.unionpay.tsmservice.R;

import java.util.HashMap;

public class MenuEntryFirst extends HashMap<String, Object> {
    public final QuickPassFundActivity activity;

    public MenuEntryFirst(QuickPassFundActivity activity2) {
        this.activity = activity2;
        put("keyMenuIcon", Integer.valueOf(R.drawable.uptsm_logo_white));
        put("keyMenuName", this.activity.getString(R.string.uptsm_quickpass_withdrawal_record));
    }
}
