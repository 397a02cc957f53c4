/*
 * Carries a QueryVendorPayStatus request across a binder. The subclass keeps no fields, so
 * marshalling belongs entirely to the base class, and its own role is to give the receiving side a
 * concrete type through CREATOR.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * QueryVendorPayStatusRequestParams请求参数: the Parcel carries only the header.
 */
public class QueryVendorPayStatusRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<QueryVendorPayStatusRequestParams> CREATOR = new Parcelable.Creator<QueryVendorPayStatusRequestParams>() {
        // Must consume exactly what the writer produced, and here that work is all delegated to
        // super(in).
        @Override
        public QueryVendorPayStatusRequestParams createFromParcel(Parcel source) {
            return new QueryVendorPayStatusRequestParams(source);
        }

        @Override
        public QueryVendorPayStatusRequestParams[] newArray(int size) {
            return new QueryVendorPayStatusRequestParams[size];
        }
    };

    public QueryVendorPayStatusRequestParams() {
    }

    public QueryVendorPayStatusRequestParams(Parcel in) {
        super(in);
    }
}
