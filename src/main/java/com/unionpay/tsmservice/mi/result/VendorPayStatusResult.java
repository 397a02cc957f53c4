/*
 * Carries the vendor pay status answer as one Bundle across a binder. Only that Bundle is
 * marshalled, so the receiver reads back exactly the keys the sender put in, and no field is
 * checked or defaulted.
 */
package com.unionpay.tsmservice.mi.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Mi TSM app's answer to the vendor pay status query: its data (vendor status keys).
 */
public class VendorPayStatusResult implements Parcelable {
    public Bundle mResultData;

    public VendorPayStatusResult() {
    }

    public VendorPayStatusResult(Parcel in) {
        // Uses this class's loader so that Parcelable values stored in the Bundle can be rebuilt
        // on this side.
        mResultData = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<VendorPayStatusResult> CREATOR = new Parcelable.Creator<VendorPayStatusResult>() {
        @Override
        public VendorPayStatusResult createFromParcel(Parcel in) {
            return new VendorPayStatusResult(in);
        }

        @Override
        public VendorPayStatusResult[] newArray(int size) {
            return new VendorPayStatusResult[size];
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
        dest.writeBundle(mResultData);
    }
}
