/*
 * Carries an AppDownload request across a binder. Reading and writing are both forwarded to
 * RequestParams, so the subclass gives the receiver a distinct type and nothing more.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the AppDownload call of the card service.
 */
public class AppDownloadRequestParams extends RequestParams {
    public AppDownloadRequestParams() {
    }

    public AppDownloadRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AppDownloadRequestParams> CREATOR = new Parcelable.Creator<AppDownloadRequestParams>() {
        @Override
        public AppDownloadRequestParams createFromParcel(Parcel in) {
            return new AppDownloadRequestParams(in);
        }

        @Override
        public AppDownloadRequestParams[] newArray(int size) {
            return new AppDownloadRequestParams[size];
        }
    };

    /**
     * Adding a field here means writing it after this call and reading it after super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
