/*
 * Packs a header string and a Bundle into a Parcel and rebuilds them from one, for the
 * add-card-to-vendor-pay request. The write order is header then Bundle, and reading must follow
 * the same order: super(in) consumes the header, then readBundle takes the rest.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * AddCardToVendorPay请求参数
 */
public class AddCardToVendorPayRequestParams extends RequestParams {

	/**
	 * Parcelable类对象
	 */
    public static final Parcelable.Creator<AddCardToVendorPayRequestParams> CREATOR = new Parcelable.Creator<AddCardToVendorPayRequestParams>() {
        @Override
        public AddCardToVendorPayRequestParams createFromParcel(Parcel source) {
            return new AddCardToVendorPayRequestParams(source);
        }

        @Override
        public AddCardToVendorPayRequestParams[] newArray(int size) {
            return new AddCardToVendorPayRequestParams[size];
        }
    };

    public Bundle bundle;

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeBundle(bundle);
    }

    public AddCardToVendorPayRequestParams() {
    }

    public AddCardToVendorPayRequestParams(Parcel in) {
        super(in);
        bundle = in.readBundle();
    }

    /**
     * Stores the caller's Bundle reference as it is, so later edits to that Bundle appear in the
     * next writeToParcel.
     */
    public void setBundle(Bundle value) {
        bundle = value;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
