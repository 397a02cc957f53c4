/*
 * Parcelable request with no fields of its own, so everything it sends is the base request
 * parameters, written and read only by the superclass.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the SetDefaultCard call of the card service.
 */
public class SetDefaultCardRequestParams extends RequestParams {
    public SetDefaultCardRequestParams() {
    }

    /**
     * Reads nothing after the base part, so writeToParcel must add nothing either or the two sides
     * fall out of step.
     */
    public SetDefaultCardRequestParams(Parcel in) {
        super(in);
    }

    /**
     * Android finds CREATOR by name when unmarshalling, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<SetDefaultCardRequestParams> CREATOR = new Parcelable.Creator<SetDefaultCardRequestParams>() {
        @Override
        public SetDefaultCardRequestParams createFromParcel(Parcel in) {
            return new SetDefaultCardRequestParams(in);
        }

        @Override
        public SetDefaultCardRequestParams[] newArray(int size) {
            return new SetDefaultCardRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
