/*
 * Acts on a view whose tag is a JSONObject. A non-empty errMsg in the tag is shown as a message;
 * otherwise the tag's action and value go to the host's onAction.
 */
package com.unionpay.mobile.android.nocard.views;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

final class ErrorTagClickListener implements View.OnClickListener {
    final NoCardPayView2 host;

    ErrorTagClickListener(NoCardPayView2 paramNoCardPayView2) {
        this.host = paramNoCardPayView2;
    }

    @Override
    public final void onClick(final View view) {
        // The clicked view's tag must be a JSONObject, or the cast throws ClassCastException.
        JSONObject tag = (JSONObject) view.getTag();
        final String errMsg = com.unionpay.mobile.android.utils.JsonUtils.getString(
                tag,
                "errMsg");
        // Both null and empty errMsg take the action path. For example, a tag with only action and
        // value fields calls onAction.
        if (errMsg == null || TextUtils.isEmpty(errMsg)) {
            this.host.onAction(com.unionpay.mobile.android.utils.JsonUtils.getString(
                    tag,
                    "action"),
                    com.unionpay.mobile.android.utils.JsonUtils.getString(tag, "value"));
            return;
        }
        this.host.showMessage(errMsg);
        return;
    }
}
