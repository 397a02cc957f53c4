/*
 * Runs the action attached to a tapped view, whose tag must be a JSONObject. A non-empty errMsg is
 * shown instead, and processing stops there. Otherwise the node's action and value strings go to
 * the pay page's handleTagAction.
 */
package com.unionpay.mobile.android.nocard.views;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

final class TagActionClickListener implements View.OnClickListener {
    final NoCardPayView owner;

    TagActionClickListener(NoCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onClick(View window) {
        JSONObject node = (JSONObject) window.getTag();
        String errmsg = com.unionpay.mobile.android.utils.JsonUtils.getString(node, "errMsg");
        if (errmsg != null && !TextUtils.isEmpty(errmsg)) {
            owner.showMessage(errmsg, false);
            return;
        }
        String act = com.unionpay.mobile.android.utils.JsonUtils.getString(node, "action");
        String val = com.unionpay.mobile.android.utils.JsonUtils.getString(node, "value");
        NoCardPayView.handleTagAction(owner, act, val);
    }
}
