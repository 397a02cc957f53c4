/*
 * Moves a GetAccountInfo request between processes as a Parcel. It declares no fields of its own,
 * so its layout in the Parcel is just the base reserve string, which RequestParams writes and
 * reads.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetAccountInfo call of the card service.
 */
public class GetAccountInfoRequestParams extends RequestParams {
    public GetAccountInfoRequestParams() {
    }

    public GetAccountInfoRequestParams(Parcel in) {
        super(in);
    }

    /**
     * The platform finds this static field by name to rebuild instances on the receiving side.
     */
    public static final Parcelable.Creator<GetAccountInfoRequestParams> CREATOR = new Parcelable.Creator<GetAccountInfoRequestParams>() {
        @Override
        public GetAccountInfoRequestParams createFromParcel(Parcel in) {
            return new GetAccountInfoRequestParams(in);
        }

        @Override
        public GetAccountInfoRequestParams[] newArray(int size) {
            return new GetAccountInfoRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only forwards to the base write, so the written data matches what the Parcel constructor
        // reads back.
        super.writeToParcel(dest, flags);
    }
}
