/*
 * Stand-in for the vendor wallet SDK (Samsung Pay SDK v2): in-app payment through the wallet.
 * Without an installed and activated wallet the payment fails; otherwise the wallet answers with
 * a payment token made from the order.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;

public class PaymentManager {
    private final Context context;
    private final PartnerInfo partnerInfo;

    public interface TransactionInfoListener {
        void onAddressUpdated(PaymentInfo paymentInfo);

        void onCardInfoUpdated(CardInfo cardInfo);

        void onSuccess(PaymentInfo paymentInfo, String paymentCredential, Bundle extraPaymentData);

        void onFailure(int errorCode, Bundle errorData);
    }

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    public void startInAppPay(final PaymentInfo paymentInfo, final TransactionInfoListener listener) {
        final boolean ready = SamsungPay.isReady(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onFailure(SamsungPay.SPAY_NOT_READY, new Bundle());
                    return;
                }
                // No payment sheet is shown and onCardInfoUpdated never fires; the credential is
                // Base64 of, for example, "s1:42:10.00" (service id, order number, total price),
                // not the SDK's encrypted payload.
                String credential = partnerInfo.getServiceId() + ":" + paymentInfo.getOrderNumber() + ":"
                        + (paymentInfo.getAmount() == null ? "" : paymentInfo.getAmount().getTotalPrice());
                listener.onSuccess(paymentInfo, Base64.encodeToString(credential.getBytes(), Base64.NO_WRAP), new Bundle());
            }
        });
    }
}
