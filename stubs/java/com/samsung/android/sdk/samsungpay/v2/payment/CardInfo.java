/*
 * Stand-in for the vendor wallet SDK (Samsung Pay SDK v2): the card picked on the payment sheet.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.os.Bundle;

public class CardInfo {
    private final String cardId;
    private final Bundle cardMetaData;

    public CardInfo(String cardId, Bundle cardMetaData) {
        this.cardId = cardId;
        this.cardMetaData = cardMetaData;
    }

    public String getCardId() {
        return cardId;
    }

    public Bundle getCardMetaData() {
        return cardMetaData;
    }
}
