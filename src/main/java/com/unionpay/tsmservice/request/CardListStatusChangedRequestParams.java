/*
 * Carries a CardListStatusChanged request across a binder. The class keeps no fields of its own,
 * so writeToParcel forwards to RequestParams and the Parcel constructor reads only through
 * super(in); CREATOR gives the receiver this concrete type.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the CardListStatusChanged call of the card service.
 */
public class CardListStatusChangedRequestParams extends RequestParams {
    public CardListStatusChangedRequestParams() {
    }

    public CardListStatusChangedRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CardListStatusChangedRequestParams> CREATOR = new Parcelable.Creator<CardListStatusChangedRequestParams>() {
        @Override
        public CardListStatusChangedRequestParams createFromParcel(Parcel in) {
            return new CardListStatusChangedRequestParams(in);
        }

        @Override
        public CardListStatusChangedRequestParams[] newArray(int size) {
            return new CardListStatusChangedRequestParams[size];
        }
    };

    /**
     * Must stay paired with the constructor: anything written after super here must be read after
     * super(in) there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
