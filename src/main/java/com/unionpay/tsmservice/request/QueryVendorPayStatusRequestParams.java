/*
 * Parcels a QueryVendorPayStatus request that has only the base reserve string. All construction
 * from and writing to a Parcel passes straight through to RequestParams.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the QueryVendorPayStatus call of the card service.
 */
public class QueryVendorPayStatusRequestParams extends RequestParams {
    public QueryVendorPayStatusRequestParams() {
    }

    /**
     * CREATOR calls this, and the base constructor consumes the one string.
     */
    public QueryVendorPayStatusRequestParams(Parcel in) {
        super(in);
    }

    /**
     * The platform finds this field by name to rebuild the object.
     */
    public static final Parcelable.Creator<QueryVendorPayStatusRequestParams> CREATOR = new Parcelable.Creator<QueryVendorPayStatusRequestParams>() {
        @Override
        public QueryVendorPayStatusRequestParams createFromParcel(Parcel in) {
            return new QueryVendorPayStatusRequestParams(in);
        }

        @Override
        public QueryVendorPayStatusRequestParams[] newArray(int size) {
            return new QueryVendorPayStatusRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no data, staying symmetric with the constructor above.
        super.writeToParcel(dest, flags);
    }
}
