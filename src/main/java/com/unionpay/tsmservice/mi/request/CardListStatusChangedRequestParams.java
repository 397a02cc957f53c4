/*
 * A request type with no fields of its own; RequestParams writes and reads the whole Parcel.
 * CREATOR is the entry point the receiving side uses to rebuild it. Its Parcel constructor only
 * delegates to the superclass, so both ends stay in step as long as neither adds fields.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CardListStatusChangedRequestParams请求参数: the Parcel carries only the header.
 */
public class CardListStatusChangedRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<CardListStatusChangedRequestParams> CREATOR = new Parcelable.Creator<CardListStatusChangedRequestParams>() {
        @Override
        public CardListStatusChangedRequestParams createFromParcel(Parcel source) {
            return new CardListStatusChangedRequestParams(source);
        }

        @Override
        public CardListStatusChangedRequestParams[] newArray(int size) {
            return new CardListStatusChangedRequestParams[size];
        }
    };

    public CardListStatusChangedRequestParams() {
    }

    public CardListStatusChangedRequestParams(Parcel in) {
        super(in);
    }
}
