/*
 * Stand-in for the vendor wallet SDK (Samsung Pay SDK v2): adds cards to the wallet. Without an
 * installed and activated wallet every call fails; otherwise the card is kept in this process.
 */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;

import java.util.ArrayList;
import java.util.List;

public class CardManager {
    public static final String CARD_STATUS_ACTIVE = "ACTIVE";
    static final List<Card> cards = new ArrayList<>();

    private final Context context;

    public CardManager(Context context, PartnerInfo partnerInfo) {
        this.context = context;
    }

    public void addCard(final AddCardInfo addCardInfo, final AddCardListener listener) {
        final boolean ready = SamsungPay.isReady(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onFail(SamsungPay.SPAY_NOT_READY, new Bundle());
                    return;
                }
                listener.onProgress(1, 2, new Bundle());
                Bundle info = new Bundle();
                String payload = addCardInfo.getCardDetail() == null ? "" : addCardInfo.getCardDetail().getString("provisionPayload", "");
                // Both last4 values are the payload's last four characters; the wallet reports the
                // card's own digits.
                String last4 = payload.length() >= 4 ? payload.substring(payload.length() - 4) : payload;
                info.putString("last4Dpan", last4);
                info.putString("last4Fpan", last4);
                info.putString("cardType", addCardInfo.getCardType());
                info.putString("deviceType", "PHONE");
                // The card id is the card type here, unlike the wallet's own card ids.
                Card card = new Card(addCardInfo.getCardType(), CARD_STATUS_ACTIVE, info);
                cards.add(card);
                listener.onProgress(2, 2, new Bundle());
                listener.onSuccess(0, card);
            }
        });
    }
}
