/*
 * Carries an ECashTopUp request across a binder. With no fields of its own, both the Parcel
 * constructor and writeToParcel forward to RequestParams, so the layout is the base class's alone.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the ECashTopUp call of the card service.
 */
public class ECashTopUpRequestParams extends RequestParams {
    public ECashTopUpRequestParams() {
    }

    public ECashTopUpRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ECashTopUpRequestParams> CREATOR = new Parcelable.Creator<ECashTopUpRequestParams>() {
        @Override
        public ECashTopUpRequestParams createFromParcel(Parcel in) {
            return new ECashTopUpRequestParams(in);
        }

        @Override
        public ECashTopUpRequestParams[] newArray(int size) {
            return new ECashTopUpRequestParams[size];
        }
    };

    /**
     * Any new field would be written after this call and read after super(in), in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
