/*
 * Parcels a GetAppDetail request. It has no fields of its own, so writing and reading both come
 * down to the base class handling the reserve string.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetAppDetail call of the card service.
 */
public class GetAppDetailRequestParams extends RequestParams {
    public GetAppDetailRequestParams() {
    }

    /**
     * CREATOR calls this during unparceling, and all reading happens in super(in).
     */
    public GetAppDetailRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetAppDetailRequestParams> CREATOR = new Parcelable.Creator<GetAppDetailRequestParams>() {
        @Override
        public GetAppDetailRequestParams createFromParcel(Parcel in) {
            return new GetAppDetailRequestParams(in);
        }

        @Override
        public GetAppDetailRequestParams[] newArray(int size) {
            return new GetAppDetailRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only forwards to the base write. Any added field must be written after this call.
        super.writeToParcel(dest, flags);
    }
}
