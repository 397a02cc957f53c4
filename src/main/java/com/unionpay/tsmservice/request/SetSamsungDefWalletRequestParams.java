/*
 * Request with no fields of its own: its parcel form is exactly the base request parameters,
 * handled by the superclass in both directions.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the SetSamsungDefWallet call of the card service.
 */
public class SetSamsungDefWalletRequestParams extends RequestParams {
    public SetSamsungDefWalletRequestParams() {
    }

    /**
     * Reads nothing past the base part, which matches writeToParcel, since that method only
     * delegates upward.
     */
    public SetSamsungDefWalletRequestParams(Parcel in) {
        super(in);
    }

    /**
     * The platform looks up this public static field by name to rebuild the object from a parcel.
     */
    public static final Parcelable.Creator<SetSamsungDefWalletRequestParams> CREATOR = new Parcelable.Creator<SetSamsungDefWalletRequestParams>() {
        @Override
        public SetSamsungDefWalletRequestParams createFromParcel(Parcel in) {
            return new SetSamsungDefWalletRequestParams(in);
        }

        @Override
        public SetSamsungDefWalletRequestParams[] newArray(int size) {
            return new SetSamsungDefWalletRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
