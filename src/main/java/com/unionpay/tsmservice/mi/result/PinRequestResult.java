/*
 * Carries the PIN request answer as one Bundle across a binder. Construction from a Parcel and
 * writeToParcel each handle just that Bundle, in matching order.
 */
package com.unionpay.tsmservice.mi.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Mi TSM app's answer to the PIN request: its data.
 */
public class PinRequestResult implements Parcelable {
    public Bundle mResultData;

    public PinRequestResult() {
    }

    public PinRequestResult(Parcel in) {
        // The class loader is kept on the Bundle so that Parcelable entries inside it can be read
        // later.
        mResultData = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<PinRequestResult> CREATOR = new Parcelable.Creator<PinRequestResult>() {
        @Override
        public PinRequestResult createFromParcel(Parcel in) {
            return new PinRequestResult(in);
        }

        @Override
        public PinRequestResult[] newArray(int size) {
            return new PinRequestResult[size];
        }
    };

    public Bundle getResultData() {
        return mResultData;
    }

    /**
     * Stores the reference as given, so later changes to that Bundle show up here.
     */
    public void setResultData(Bundle resultData) {
        mResultData = resultData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mResultData);
    }
}
