/*
 * Handles the apply button of the no-card pay page. It checks the optional promotion panel, then
 * the card panel, then the protocol checkbox, and stops at the first failure with a message. On
 * success it joins the card result and any promotion text into the owner's payload and shows the
 * progress dialog. It then sends the payload by one of three routes, chosen from the owner's
 * state.
 */
package com.unionpay.mobile.android.nocard.views;

import android.text.TextUtils;
import android.view.View;

import com.unionpay.mobile.android.upviews.InputFormView;

import org.json.JSONException;
import org.json.JSONObject;

final class ApplyClickListener2 implements View.OnClickListener {
    final NoCardPayView owner;

    ApplyClickListener2(NoCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored while the owner reports it is busy, so one tap cannot send twice.
        if (owner.isBusy()) {
            return;
        }
        String s = "";
        // A stored promotion code is used only when the page was not opened from the order page;
        // text from the input panel below can replace it.
        if (!owner.config.fromOrderPage && !TextUtils.isEmpty(owner.promotionCode)) {
            s = owner.promotionCode;
        }
        if (owner.inputPanel != null) {
            owner.inputPanel.finishInput();
            InputFormView.Result result = owner.inputPanel.getResult();
            if (!result.isValid()) {
                owner.showMessage(result.text, false);
                return;
            }
            String text = result.text;
            // an unparsable result is still taken as the promotion
            boolean hasPromotion = true;
            try {
                // The panel text is wrapped in braces so it parses as JSON key-value pairs. For
                // example, text "promotion":"X1" yields code X1, so the panel text replaces s.
                JSONObject jobs = new JSONObject("{" + text + "}");
                String acode = com.unionpay.mobile.android.utils.JsonUtils.getString(jobs, "promotion");
                hasPromotion = !TextUtils.isEmpty(acode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (hasPromotion) {
                s = result.text;
            }
        }
        owner.cardPanel.finishInput();
        InputFormView.Result result = owner.cardPanel.getResult();
        if (!result.isValid()) {
            owner.showMessage(result.text, false);
            return;
        }
        if (owner.protocolInfo != null && !owner.protocolInfo.isChecked()) {
            owner.showMessage(owner.protocolInfo.getErrorMessage(), false);
            return;
        }
        owner.payload = result.text;
        // The payload is the card text, plus a comma and s when hasText accepts s. For example,
        // "a:1" with "promotion:2" gives "a:1,promotion:2".
        if (NoCardPayView.hasText(s)) {
            owner.payload += "," + s;
        }
        owner.dialog.show();
        String stat_id = owner.pageName + "_apply";
        // Verification takes precedence over a config tag; with neither, the payload goes out
        // through sendCards.
        if (owner.needsVerification()) {
            owner.submitCard(owner.cardPanel);
        } else if (owner.config.tag != null && owner.config.tag.length() > 0) {
            NoCardPayView.sendParams(owner, owner.sessionKey, owner.payload);
        } else {
            NoCardPayView.sendCards(owner, owner.payload);
        }
    }
}
