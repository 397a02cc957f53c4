/*
 * Handles the next button of the new-card page. It reads the card input, marks stepState 1 and
 * posts either a rules or a bindcardrules request. The reply then comes back through
 * NewCardView.onResponse.
 */
package com.unionpay.mobile.android.nocard.views;

import android.text.TextUtils;
import android.view.View;

import com.unionpay.mobile.android.upviews.CardInputPanel;

final class NewCardNextClickListener
    implements android.view.View.OnClickListener
{

    final NewCardView owner;

    NewCardNextClickListener(NewCardView newcardview)
    {
        owner = newcardview;
    }

    @Override
    public final void onClick(View view)
    {
        // Does nothing until buildContent has created the input panel.
        if (owner.cardInputView != null)
        {
            owner.stepState = 1;
            owner.hideProgress();
            // bizType and selectedPan are written before validation, so they change even when the
            // input is invalid and only a message is shown.
            owner.payInfo.bizType = "0";
            CardInputPanel.CardInputResult cardinputresult = owner.cardInputView.getResult();
            owner.payInfo.selectedPan = owner.cardInputView.getFieldValue("pan");
            if (!cardinputresult.isValid())
            {
                owner.showMessage(cardinputresult.value);
                return;
            }
            String s;
            String s2;
            // Without a bindId, the input is wrapped by RequestFactory.buildRulesRequest with
            // bizType and the flags "1" and "1". With a bindId, the raw value is posted as
            // bindcardrules.
            if (TextUtils.isEmpty(owner.payInfo.bindId))
            {
                s2 = RequestFactory.buildRulesRequest(owner.payInfo.bizType, cardinputresult.value, "1", "1");
                s = "rules";
            } else
            {
                s2 = cardinputresult.value;
                s = "bindcardrules";
            }
            owner.requestSender.post(s, s2);
        }
    }
}
