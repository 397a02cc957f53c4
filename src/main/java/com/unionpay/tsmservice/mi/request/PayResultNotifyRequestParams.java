/*
 * Sends a pay-result notification as a header plus a Bundle across a Parcel. writeToParcel writes
 * the header string and then the Bundle. The Parcel constructor reads them in that same order,
 * taking the header through the base class.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PayResultNotifyRequestParams extends RequestParams {

	/**
	 * Parcelable类对象
	 */
    public static final Parcelable.Creator<PayResultNotifyRequestParams> CREATOR = new Parcelable.Creator<PayResultNotifyRequestParams>() {
        @Override
        public PayResultNotifyRequestParams createFromParcel(Parcel source) {
            return new PayResultNotifyRequestParams(source);
        }

        @Override
        public PayResultNotifyRequestParams[] newArray(int size) {
            return new PayResultNotifyRequestParams[size];
        }
    };

    /**
     * Public and also exposed through setBundle and getBundle; it is null unless set or read from
     * a Parcel.
     */
    public Bundle bundle;

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeBundle(bundle);
    }

    public PayResultNotifyRequestParams() {
    }

    public PayResultNotifyRequestParams(Parcel in) {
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
