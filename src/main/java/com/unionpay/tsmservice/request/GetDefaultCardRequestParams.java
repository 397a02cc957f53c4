/*
 * Parcels a GetDefaultCard request made up only of the inherited reserve string, so sender and
 * receiver agree on a one-field layout.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetDefaultCard call of the card service.
 */
public class GetDefaultCardRequestParams extends RequestParams {
    public GetDefaultCardRequestParams() {
    }

    /**
     * Invoked from CREATOR.createFromParcel. The base constructor does the one read.
     */
    public GetDefaultCardRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetDefaultCardRequestParams> CREATOR = new Parcelable.Creator<GetDefaultCardRequestParams>() {
        @Override
        public GetDefaultCardRequestParams createFromParcel(Parcel in) {
            return new GetDefaultCardRequestParams(in);
        }

        @Override
        public GetDefaultCardRequestParams[] newArray(int size) {
            return new GetDefaultCardRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must come after super and be read at the same position in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
    }
}
