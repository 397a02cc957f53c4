/*
 * Handles taps on views whose tag is a JSONObject. If errMsg is missing or empty, the owner runs
 * performAction with the tag's action and value fields; otherwise the owner shows errMsg.
 */
package com.unionpay.mobile.android.nocard.views;

import android.text.TextUtils;
import android.view.View;

import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

final class ActionTagClickListener implements
        android.view.View.OnClickListener {

    private final PaymentPageView owner;

    ActionTagClickListener(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onClick(View paramView) {
        // The view's tag must be a JSONObject; a tag of any other type fails this cast.
        JSONObject localJSONObject = (JSONObject) paramView.getTag();
        String errMsg = JsonUtils.getString(localJSONObject,
                "errMsg");
        // An error message takes priority, so a tag that has both errMsg and action only shows the
        // message.
        if ((errMsg == null) || (TextUtils.isEmpty(errMsg))) {
            String lAction = JsonUtils.getString(localJSONObject,
                    "action");
            String lOption = JsonUtils.getString(localJSONObject,
                    "value");
            this.owner.performAction(lAction, lOption);
            return;
        } else
            this.owner.showMessage(errMsg, false);
    }

}
