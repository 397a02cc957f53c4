/*
 * Parcels a GetAppList request whose only content is the inherited reserve string. The no-arg
 * constructor, the Parcel constructor and writeToParcel all defer to RequestParams.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetAppList call of the card service.
 */
public class GetAppListRequestParams extends RequestParams {
    public GetAppListRequestParams() {
    }

    public GetAppListRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetAppListRequestParams> CREATOR = new Parcelable.Creator<GetAppListRequestParams>() {
        @Override
        public GetAppListRequestParams createFromParcel(Parcel in) {
            return new GetAppListRequestParams(in);
        }

        @Override
        public GetAppListRequestParams[] newArray(int size) {
            // Used when arrays of this type are unparceled. The array starts full of nulls.
            return new GetAppListRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
