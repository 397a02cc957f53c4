/*
 * Stand-in for the China Mobile one-tap sign-in SDK's token listener (com.cmic.sso.sdk.auth.TokenListener).
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject json);
}
