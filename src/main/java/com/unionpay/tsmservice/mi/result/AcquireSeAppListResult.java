/*
 * Returns a card-application list and a country code over a binder. writeToParcel puts the
 * SeAppDetail array first and the string second, and the Parcel constructor reads them back in
 * that same order; swapping either side would misread both fields.
 */
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.data.SeAppDetail;

/**
 * The Mi TSM app's card list: the card applications on the wallet's secure element and the wallet's country code.
 */
public class AcquireSeAppListResult implements Parcelable {
    /**
     * May be null: writeTypedArray records a null array as length -1, and createTypedArray turns
     * that back into null.
     */
    public SeAppDetail[] mSeAppDetails;
    public String mCountryCode;

    public AcquireSeAppListResult() {
    }

    public AcquireSeAppListResult(Parcel in) {
        // Each element is rebuilt through SeAppDetail.CREATOR, so that class's own read and write
        // must also match.
        mSeAppDetails = in.createTypedArray(SeAppDetail.CREATOR);
        mCountryCode = in.readString();
    }

    public static final Parcelable.Creator<AcquireSeAppListResult> CREATOR = new Parcelable.Creator<AcquireSeAppListResult>() {
        @Override
        public AcquireSeAppListResult createFromParcel(Parcel in) {
            return new AcquireSeAppListResult(in);
        }

        @Override
        public AcquireSeAppListResult[] newArray(int size) {
            return new AcquireSeAppListResult[size];
        }
    };

    public SeAppDetail[] getSeAppDetails() {
        return mSeAppDetails;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(mSeAppDetails, flags);
        dest.writeString(mCountryCode);
    }
}
