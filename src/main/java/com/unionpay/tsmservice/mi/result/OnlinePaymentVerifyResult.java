/*
 * Wraps one Bundle so the online payment verify answer can cross a binder. writeToParcel and the
 * Parcel constructor move just that Bundle, and the getter and setter hand out and store the
 * reference directly.
 */
package com.unionpay.tsmservice.mi.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Mi TSM app's answer to the online payment verify: its data (mpan, mac, iccData, signedData...).
 */
public class OnlinePaymentVerifyResult implements Parcelable {
    public Bundle mResultData;

    public OnlinePaymentVerifyResult() {
    }

    public OnlinePaymentVerifyResult(Parcel in) {
        // Passing this class's loader lets any Parcelable values inside the Bundle be unmarshalled
        // when its entries are later read. A null Bundle written by writeBundle comes back as
        // null.
        mResultData = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<OnlinePaymentVerifyResult> CREATOR = new Parcelable.Creator<OnlinePaymentVerifyResult>() {
        @Override
        public OnlinePaymentVerifyResult createFromParcel(Parcel in) {
            return new OnlinePaymentVerifyResult(in);
        }

        @Override
        public OnlinePaymentVerifyResult[] newArray(int size) {
            return new OnlinePaymentVerifyResult[size];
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
