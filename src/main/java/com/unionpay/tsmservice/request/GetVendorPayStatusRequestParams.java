/*
 * Parcels a GetVendorPayStatus request. Only the inherited reserve string is carried, so the
 * no-arg constructor, the Parcel constructor and writeToParcel all defer to RequestParams.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetVendorPayStatus call of the card service.
 */
public class GetVendorPayStatusRequestParams extends RequestParams {
    public GetVendorPayStatusRequestParams() {
    }

    /**
     * The base constructor consumes the reserve string, which is all this type writes.
     */
    public GetVendorPayStatusRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetVendorPayStatusRequestParams> CREATOR = new Parcelable.Creator<GetVendorPayStatusRequestParams>() {
        @Override
        public GetVendorPayStatusRequestParams createFromParcel(Parcel in) {
            return new GetVendorPayStatusRequestParams(in);
        }

        @Override
        public GetVendorPayStatusRequestParams[] newArray(int size) {
            return new GetVendorPayStatusRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forwards to the base write and adds nothing, keeping reads and writes aligned.
        super.writeToParcel(dest, flags);
    }
}
