/*
 * Carries a GetVendorPayStatus request across a binder. With no fields of its own, it relies on
 * RequestParams for both writing and reading, and CREATOR rebuilds this concrete subclass on the
 * receiving side.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GetVendorPayStatusRequestParams请求参数: the Parcel carries only the header.
 */
public class GetVendorPayStatusRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<GetVendorPayStatusRequestParams> CREATOR = new Parcelable.Creator<GetVendorPayStatusRequestParams>() {
        @Override
        public GetVendorPayStatusRequestParams createFromParcel(Parcel source) {
            return new GetVendorPayStatusRequestParams(source);
        }

        @Override
        public GetVendorPayStatusRequestParams[] newArray(int size) {
            return new GetVendorPayStatusRequestParams[size];
        }
    };

    public GetVendorPayStatusRequestParams() {
    }

    /**
     * A field added here would need its own writeToParcel override that writes after the base
     * data, and it would have to be read here after super(in), in the same order.
     */
    public GetVendorPayStatusRequestParams(Parcel in) {
        super(in);
    }
}
