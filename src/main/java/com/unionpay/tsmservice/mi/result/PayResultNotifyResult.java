/*
 * Carries the pay result notice answer as a single Bundle across a binder. The Bundle is the only
 * thing written and read, so its keys are the whole contract between the two sides.
 */
package com.unionpay.tsmservice.mi.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Mi TSM app's answer to the pay result notice: its data.
 */
public class PayResultNotifyResult implements Parcelable {
    /**
     * Null until it is set or read from a Parcel, and a null value round-trips as null.
     */
    public Bundle mResultData;

    public PayResultNotifyResult() {
    }

    public PayResultNotifyResult(Parcel in) {
        mResultData = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<PayResultNotifyResult> CREATOR = new Parcelable.Creator<PayResultNotifyResult>() {
        @Override
        public PayResultNotifyResult createFromParcel(Parcel in) {
            return new PayResultNotifyResult(in);
        }

        @Override
        public PayResultNotifyResult[] newArray(int size) {
            return new PayResultNotifyResult[size];
        }
    };

    public Bundle getResultData() {
        return mResultData;
    }

    public void setResultData(Bundle resultData) {
        mResultData = resultData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the constructor's single readBundle.
        dest.writeBundle(mResultData);
    }
}
