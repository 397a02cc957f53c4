/*
 * Holds a header and a Bundle for the online-payment-verify request and moves them through a
 * Parcel. The header goes first and is read back by super(in). The Bundle follows and is read by
 * readBundle, so a change to the order on one side must be matched on the other.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class OnlinePaymentVerifyRequestParams extends RequestParams {

	/**
	 * Parcelable类对象
	 */
    public static final Parcelable.Creator<OnlinePaymentVerifyRequestParams> CREATOR = new Parcelable.Creator<OnlinePaymentVerifyRequestParams>() {
        @Override
        public OnlinePaymentVerifyRequestParams createFromParcel(Parcel source) {
            return new OnlinePaymentVerifyRequestParams(source);
        }

        @Override
        public OnlinePaymentVerifyRequestParams[] newArray(int size) {
            return new OnlinePaymentVerifyRequestParams[size];
        }
    };

    public Bundle bundle;

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeBundle(bundle);
    }

    public OnlinePaymentVerifyRequestParams() {
    }

    public OnlinePaymentVerifyRequestParams(Parcel in) {
        super(in);
        bundle = in.readBundle();
    }

    /**
     * Keeps the given Bundle reference without copying it, so the caller's later changes are
     * parceled too.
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
