/*
 * Carries a header and a Bundle through a Parcel for the transaction-details request.
 * writeToParcel emits the header and then the Bundle. The Parcel constructor hands the header to
 * the base and then reads the Bundle, mirroring that order. Its own CREATOR makes createFromParcel
 * return this type rather than the base.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * GetTransactionDetails请求参数
 */
public class GetTransactionDetailsRequestParams extends RequestParams {

	/**
	 * Parcelable类对象
	 */
    public static final Parcelable.Creator<GetTransactionDetailsRequestParams> CREATOR = new Parcelable.Creator<GetTransactionDetailsRequestParams>() {
        @Override
        public GetTransactionDetailsRequestParams createFromParcel(Parcel source) {
            return new GetTransactionDetailsRequestParams(source);
        }

        @Override
        public GetTransactionDetailsRequestParams[] newArray(int size) {
            return new GetTransactionDetailsRequestParams[size];
        }
    };

    public Bundle bundle;

    /**
     * arg1, the Parcelable write flags, is not consulted; the output is the same for every flag
     * value.
     */
    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeBundle(bundle);
    }

    public GetTransactionDetailsRequestParams() {
    }

    public GetTransactionDetailsRequestParams(Parcel in) {
        super(in);
        bundle = in.readBundle();
    }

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
