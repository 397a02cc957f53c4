/*
 * Parcels a GetAppStatus request. It adds no state to the base class, so the flattened form holds
 * the reserve string and nothing else.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetAppStatus call of the card service.
 */
public class GetAppStatusRequestParams extends RequestParams {
    public GetAppStatusRequestParams() {
    }

    /**
     * Reads must mirror writeToParcel, and here both sides are just the base call.
     */
    public GetAppStatusRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetAppStatusRequestParams> CREATOR = new Parcelable.Creator<GetAppStatusRequestParams>() {
        @Override
        public GetAppStatusRequestParams createFromParcel(Parcel in) {
            return new GetAppStatusRequestParams(in);
        }

        @Override
        public GetAppStatusRequestParams[] newArray(int size) {
            return new GetAppStatusRequestParams[size];
        }
    };

    /**
     * The write and the Parcel constructor stay symmetric: one base call each, with nothing after
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
