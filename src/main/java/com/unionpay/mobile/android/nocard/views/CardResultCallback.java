/*
 * Callback type that takes a JSON reply and an int, the same shape as the views' onResponse.
 */
package com.unionpay.mobile.android.nocard.views;

import org.json.JSONObject;

interface CardResultCallback
{
    void onResponse(JSONObject jsonobject1, int i);
}
