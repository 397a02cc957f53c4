/*
 * Parcels a GetTransElements request. The type adds no fields, so its flattened form equals the
 * base one: a single reserve string.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetTransElements call of the card service.
 */
public class GetTransElementsRequestParams extends RequestParams {
    public GetTransElementsRequestParams() {
    }

    /**
     * Called from CREATOR. The single read happens in the base constructor.
     */
    public GetTransElementsRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetTransElementsRequestParams> CREATOR = new Parcelable.Creator<GetTransElementsRequestParams>() {
        @Override
        public GetTransElementsRequestParams createFromParcel(Parcel in) {
            return new GetTransElementsRequestParams(in);
        }

        @Override
        public GetTransElementsRequestParams[] newArray(int size) {
            // Supports typed-array unparceling and returns an array of nulls of the requested
            // size.
            return new GetTransElementsRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write stays symmetric with the constructor: one base call each.
        super.writeToParcel(dest, flags);
    }
}
