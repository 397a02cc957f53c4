/*
 * Carries an AppLock request across a binder. With no fields of its own, both marshalling paths
 * forward to RequestParams, and the Parcel layout is exactly the base class's.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the AppLock call of the card service.
 */
public class AppLockRequestParams extends RequestParams {
    public AppLockRequestParams() {
    }

    /**
     * Used by CREATOR on the receiving side, and it reads only through super(in).
     */
    public AppLockRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AppLockRequestParams> CREATOR = new Parcelable.Creator<AppLockRequestParams>() {
        @Override
        public AppLockRequestParams createFromParcel(Parcel in) {
            return new AppLockRequestParams(in);
        }

        @Override
        public AppLockRequestParams[] newArray(int size) {
            return new AppLockRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
