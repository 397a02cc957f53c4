/*
 * Validates the payment page's card form and then submits it when tapped. Checks run in a fixed
 * order: blocked page, card input panel, protocol agreement, extra panel. The first failing check
 * shows its message and stops. On success, the collected values go into owner.selectedValue, the
 * progress dialog opens, and the owner submits either through the card panel or directly.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.upviews.CardInputPanel;

final class ApplyClickListener implements
        android.view.View.OnClickListener {

    private final PaymentPageView owner;

    ApplyClickListener(PaymentPageView paramPaymentPageView) {
        this.owner = paramPaymentPageView;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.owner.isBlocked())
            return;
        // Editing is closed before getResult so that the result is read from the panel after its
        // last edit.
        this.owner.cardInputPanel.finishEditing();
        CardInputPanel.CardInputResult lResult = this.owner.cardInputPanel.getResult();
        // An invalid result carries the message to show in its value field, not the input.
        if (!lResult.isValid())
            this.owner.showMessage(lResult.value, false);
        else if ((this.owner.protocol != null)
                && (!this.owner.protocol.isValid()))
            this.owner.showMessage(this.owner.protocol.getErrorMessage(), false);
        else {
            String lContent = "";
            if (this.owner.extraPanel != null) {
                CardInputPanel.CardInputResult lExtraResult = this.owner.extraPanel.getResult();
                if (!lExtraResult.isValid()) {
                    this.owner.showMessage(lExtraResult.value, false);
                    return;
                }
                lContent = lExtraResult.value;
            }
            // The extra value is appended after a comma only when isValidValue accepts it. For
            // example, card value "A" and extra value "B" give "A,B".
            this.owner.selectedValue = lResult.value;
            if (PaymentPageView.isValidValue(lContent))
                this.owner.selectedValue = this.owner.selectedValue + ","
                        + lContent;
            this.owner.dialog.show();
            new StringBuilder().append(this.owner.pageName).append("_apply");
            // needsCardInput decides whether submission goes through cardInputPanel or through
            // submitDirect.
            if (this.owner.needsCardInput())
                this.owner.submitCardInput(this.owner.cardInputPanel);
            else
                this.owner.submitDirect();
        }
    }
}
