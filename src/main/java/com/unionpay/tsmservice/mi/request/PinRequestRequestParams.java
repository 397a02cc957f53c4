/*
 * Carries a PIN request as a header and a Bundle through a Parcel. Writing puts the header before
 * the Bundle. The Parcel constructor lets the base read the header and then reads the Bundle,
 * keeping the order that both sides depend on.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PinRequestRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<PinRequestRequestParams> CREATOR = new Parcelable.Creator<PinRequestRequestParams>() {
        @Override
        public PinRequestRequestParams createFromParcel(Parcel source) {
            return new PinRequestRequestParams(source);
        }

        @Override
        public PinRequestRequestParams[] newArray(int size) {
            return new PinRequestRequestParams[size];
        }
    };

    public Bundle bundle;

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeBundle(bundle);
    }

    public PinRequestRequestParams() {
    }

    /**
     * Used by CREATOR.createFromParcel; it must read exactly what writeToParcel wrote, in the same
     * order.
     */
    public PinRequestRequestParams(Parcel in) {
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
