/*
 * Click handler whose view tag is a JSONObject: a non-empty errMsg is shown as a message;
 * otherwise the tag's action and value are sent through CardPayHost.sendAction.
 */
package com.unionpay.mobile.android.pro.views;

import android.text.TextUtils;
import android.view.View;

import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

final class ErrorActionClickListener2 implements View.OnClickListener {
        final CardPayHost owner;

        ErrorActionClickListener2(CardPayHost owner) {
                this.owner = owner;
        }

        @Override
        public final void onClick(View v) {
                JSONObject tag = (JSONObject) v.getTag();
                String errorMessage = JsonUtils.getString(tag, "errMsg");
                if (errorMessage != null && !TextUtils.isEmpty(errorMessage)) {
                        this.owner.showMessage(errorMessage, false);
                } else {
                        String action = JsonUtils.getString(tag, "action");
                        String value = JsonUtils.getString(tag, "value");
                        // The value gets a carrier_tp member appended, so a value of "a":"1" is
                        // sent as "a":"1","carrier_tp":"9".
                        CardPayHost.sendAction(this.owner, action, value + ",\"carrier_tp\":\"9\"");
                }
        }
}
