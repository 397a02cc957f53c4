/*
 * Carries an AppDelete request across a binder. All marshalling belongs to the base class:
 * writeToParcel and the Parcel constructor both just forward, so nothing is added to the Parcel.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the AppDelete call of the card service.
 */
public class AppDeleteRequestParams extends RequestParams {
    public AppDeleteRequestParams() {
    }

    public AppDeleteRequestParams(Parcel in) {
        super(in);
    }

    /**
     * Receivers rebuild the object through this static field, which the Parcelable contract
     * requires.
     */
    public static final Parcelable.Creator<AppDeleteRequestParams> CREATOR = new Parcelable.Creator<AppDeleteRequestParams>() {
        @Override
        public AppDeleteRequestParams createFromParcel(Parcel in) {
            return new AppDeleteRequestParams(in);
        }

        @Override
        public AppDeleteRequestParams[] newArray(int size) {
            return new AppDeleteRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
