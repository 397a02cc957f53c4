package com.unionpay.mobile.android.model.gson;

/**
 * The signed domain settings kept in the preferences (pref_domain_info): a UPConfigs.
 */
public class UPConfigsResp extends UPConfigs {
}
