/*
 * Parcels a GetCurrentWalletClient request. The class holds no extra state, so its Parcel contents
 * are the same as those of RequestParams, and CREATOR simply wraps the Parcel constructor.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetCurrentWalletClient call of the card service.
 */
public class GetCurrentWalletClientRequestParams extends RequestParams {
    public GetCurrentWalletClientRequestParams() {
    }

    /**
     * Delegates all reading to super(in), which consumes the single reserve string.
     */
    public GetCurrentWalletClientRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetCurrentWalletClientRequestParams> CREATOR = new Parcelable.Creator<GetCurrentWalletClientRequestParams>() {
        @Override
        public GetCurrentWalletClientRequestParams createFromParcel(Parcel in) {
            return new GetCurrentWalletClientRequestParams(in);
        }

        @Override
        public GetCurrentWalletClientRequestParams[] newArray(int size) {
            return new GetCurrentWalletClientRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same single field that the constructor reads back.
        super.writeToParcel(dest, flags);
    }
}
