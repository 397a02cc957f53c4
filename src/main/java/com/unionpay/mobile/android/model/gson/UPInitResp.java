/*
 * Gson model of the init reply's params: fields keep the raw text, and the three support flags
 * become booleans.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * The params of the init reply: the session, the order's merchant, the default card and what the cashier supports.
 */
public class UPInitResp {

    @SerializedName("base_url")
    public String mBaseUrl;

    @SerializedName("cashier_base_url")
    public String mCashierBaseUrl;

    /**
     * Null when the reply sends no default card.
     */
    @SerializedName("default_card")
    public UPCard mDefaultCard;

    @SerializedName("payment_item")
    public UPTextItem mPaymentItem;

    @SerializedName("cashier_sup_andr_bind")
    public String mCashierSupAndrBind;

    @SerializedName("cashier_sup_andr_pay")
    public String mCashierSupAndrPay;

    @SerializedName("order_sup_add_card")
    public String mOrderSupAddCard;

    @SerializedName("mer_id")
    public String mMerId;

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getCashierBaseUrl() {
        return mCashierBaseUrl;
    }

    public UPCard getDefaultCard() {
        return mDefaultCard;
    }

    public UPTextItem getPaymentItem() {
        return mPaymentItem;
    }

    /**
     * Each support flag is true only for "1" or "true" in any case; null, "0" or any other text is
     * false, e.g. "yes" reads as false.
     */
    public boolean isCashierSupAndrBind() {
        return "1".equals(mCashierSupAndrBind) || "true".equalsIgnoreCase(mCashierSupAndrBind);
    }

    public boolean isCashierSupAndrPay() {
        return "1".equals(mCashierSupAndrPay) || "true".equalsIgnoreCase(mCashierSupAndrPay);
    }

    public boolean isOrderSupAddCard() {
        return "1".equals(mOrderSupAddCard) || "true".equalsIgnoreCase(mOrderSupAddCard);
    }

    public String getMerId() {
        return mMerId;
    }
}
