/*
 * Gson model of a card-rules reply that also keeps the promotion choice on the option objects
 * themselves: initPromotion marks at most one option, and getSelectedOption later returns the
 * first marked one, or null when there is none.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * The rules reply for the chosen card: its field-55 data and its promotions.
 */
public class UPRulesResp {

    @SerializedName("f55")
    public UPF55 mF55;

    @SerializedName("promotion")
    public UPPromotion mPromotion;

    public UPF55 getF55() {
        return mF55;
    }

    public UPPromotion getPromotion() {
        return mPromotion;
    }

    /**
     * Selects the first available option, skipping instalment-only options when the card has no instalments.
     */
    public void initPromotion(boolean supInstallment) {
        if (mPromotion == null || mPromotion.mOptions == null) {
            return;
        }
        boolean done = false;
        for (UPOption option : mPromotion.mOptions) {
            if (option == null) {
                continue;
            }
            // An option is picked only while none has been picked yet, when it is available, and
            // when instalments are supported or it is not instalment-only. For example, options
            // [unavailable, instalment-only, plain] with supInstallment false pick the third.
            boolean pick = !done && option.isAvailable() && (supInstallment || !option.isInstallmentOnly());
            // Every non-null option is written, so a selection from an earlier call is cleared.
            option.setSelected(pick);
            done |= pick;
        }
    }

    public UPOption getSelectedOption() {
        if (mPromotion != null && mPromotion.mOptions != null) {
            for (UPOption option : mPromotion.mOptions) {
                if (option != null && option.isSelected()) {
                    return option;
                }
            }
        }
        return null;
    }
}
