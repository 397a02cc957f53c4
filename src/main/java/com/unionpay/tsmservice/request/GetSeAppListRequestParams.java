/*
 * Parcels a GetSeAppList request that carries only the inherited reserve string. Construction from
 * a Parcel and writing to one both just call the base class.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetSeAppList call of the card service.
 */
public class GetSeAppListRequestParams extends RequestParams {
    public GetSeAppListRequestParams() {
    }

    /**
     * CREATOR routes unparceling here, and super(in) performs the only read.
     */
    public GetSeAppListRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetSeAppListRequestParams> CREATOR = new Parcelable.Creator<GetSeAppListRequestParams>() {
        @Override
        public GetSeAppListRequestParams createFromParcel(Parcel in) {
            return new GetSeAppListRequestParams(in);
        }

        @Override
        public GetSeAppListRequestParams[] newArray(int size) {
            return new GetSeAppListRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing nothing extra keeps this in step with the constructor above.
        super.writeToParcel(dest, flags);
    }
}
