/*
 * Parcels a GetSeId request. Its Parcel content is only the base reserve string, handled by
 * RequestParams.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetSeId call of the card service.
 */
public class GetSeIdRequestParams extends RequestParams {
    public GetSeIdRequestParams() {
    }

    /**
     * Reads come from super(in) alone, mirroring writeToParcel.
     */
    public GetSeIdRequestParams(Parcel in) {
        super(in);
    }

    /**
     * The static CREATOR is what lets this subclass be rebuilt from a Parcel by name.
     */
    public static final Parcelable.Creator<GetSeIdRequestParams> CREATOR = new Parcelable.Creator<GetSeIdRequestParams>() {
        @Override
        public GetSeIdRequestParams createFromParcel(Parcel in) {
            return new GetSeIdRequestParams(in);
        }

        @Override
        public GetSeIdRequestParams[] newArray(int size) {
            return new GetSeIdRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added must be written after this call.
        super.writeToParcel(dest, flags);
    }
}
