/*
 * Carries an AppDataUpdate request across a binder. With no state of its own, it only names a
 * distinct Parcelable type whose CREATOR rebuilds it from the base class's data.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the AppDataUpdate call of the card service.
 */
public class AppDataUpdateRequestParams extends RequestParams {
    public AppDataUpdateRequestParams() {
    }

    public AppDataUpdateRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AppDataUpdateRequestParams> CREATOR = new Parcelable.Creator<AppDataUpdateRequestParams>() {
        @Override
        public AppDataUpdateRequestParams createFromParcel(Parcel in) {
            return new AppDataUpdateRequestParams(in);
        }

        @Override
        public AppDataUpdateRequestParams[] newArray(int size) {
            return new AppDataUpdateRequestParams[size];
        }
    };

    /**
     * Calls super only, which keeps the write in step with the constructor that reads solely
     * through super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
