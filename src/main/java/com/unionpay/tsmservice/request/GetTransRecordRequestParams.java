/*
 * Parcels a GetTransRecord request with no fields of its own. Sender and receiver exchange only
 * the reserve string, through the base class.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetTransRecord call of the card service.
 */
public class GetTransRecordRequestParams extends RequestParams {
    public GetTransRecordRequestParams() {
    }

    /**
     * Delegates the whole read to RequestParams, matching the write below.
     */
    public GetTransRecordRequestParams(Parcel in) {
        super(in);
    }

    /**
     * The platform resolves this static field by name when recreating the object.
     */
    public static final Parcelable.Creator<GetTransRecordRequestParams> CREATOR = new Parcelable.Creator<GetTransRecordRequestParams>() {
        @Override
        public GetTransRecordRequestParams createFromParcel(Parcel in) {
            return new GetTransRecordRequestParams(in);
        }

        @Override
        public GetTransRecordRequestParams[] newArray(int size) {
            return new GetTransRecordRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing extra data here without a matching read in the constructor would shift every
        // later read.
        super.writeToParcel(dest, flags);
    }
}
