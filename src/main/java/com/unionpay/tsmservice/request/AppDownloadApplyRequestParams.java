/*
 * Carries an AppDownloadApply request across a binder. The subclass holds no state of its own; its
 * Parcel constructor and writeToParcel both hand off to RequestParams, so only the base class's
 * data is written and read.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the AppDownloadApply call of the card service.
 */
public class AppDownloadApplyRequestParams extends RequestParams {
    public AppDownloadApplyRequestParams() {
    }

    public AppDownloadApplyRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AppDownloadApplyRequestParams> CREATOR = new Parcelable.Creator<AppDownloadApplyRequestParams>() {
        @Override
        public AppDownloadApplyRequestParams createFromParcel(Parcel in) {
            return new AppDownloadApplyRequestParams(in);
        }

        // Allocates an empty array of the given size for the framework to fill.
        @Override
        public AppDownloadApplyRequestParams[] newArray(int size) {
            return new AppDownloadApplyRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
