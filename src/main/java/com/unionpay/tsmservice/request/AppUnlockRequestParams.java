/*
 * Carries an AppUnlock request across a binder. It stores nothing itself: the Parcel constructor
 * and writeToParcel forward to RequestParams, which keeps the write and read orders identical.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the AppUnlock call of the card service.
 */
public class AppUnlockRequestParams extends RequestParams {
    public AppUnlockRequestParams() {
    }

    public AppUnlockRequestParams(Parcel in) {
        super(in);
    }

    /**
     * The receiving side gets an AppUnlockRequestParams, rather than the base type, through this
     * static field.
     */
    public static final Parcelable.Creator<AppUnlockRequestParams> CREATOR = new Parcelable.Creator<AppUnlockRequestParams>() {
        @Override
        public AppUnlockRequestParams createFromParcel(Parcel in) {
            return new AppUnlockRequestParams(in);
        }

        @Override
        public AppUnlockRequestParams[] newArray(int size) {
            return new AppUnlockRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
