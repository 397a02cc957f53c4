/*
 * Carries the mini service's vendor wallet status answer as a single Bundle across a binder.
 * writeToParcel writes only that Bundle and the Parcel constructor reads only it, so the keys
 * inside are the whole agreement between sender and receiver.
 */
package com.unionpay.tsmservice.mini.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the vendor wallet status query of the mini service (interfaceId 4001).
 */
public class QueryVendorPayStatusResult implements Parcelable {
    /**
     * Null unless it is set or read. writeBundle writes a marker for null, and readBundle returns
     * null for it.
     */
    public Bundle mQueryVendorPayStatusResult;

    public QueryVendorPayStatusResult() {
    }

    public QueryVendorPayStatusResult(Parcel in) {
        // The class loader lets Parcelable values inside the Bundle be rebuilt.
        mQueryVendorPayStatusResult = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<QueryVendorPayStatusResult> CREATOR = new Parcelable.Creator<QueryVendorPayStatusResult>() {
        @Override
        public QueryVendorPayStatusResult createFromParcel(Parcel in) {
            return new QueryVendorPayStatusResult(in);
        }

        @Override
        public QueryVendorPayStatusResult[] newArray(int size) {
            return new QueryVendorPayStatusResult[size];
        }
    };

    public Bundle getQueryVendorPayStatusResult() {
        return mQueryVendorPayStatusResult;
    }

    public void setQueryVendorPayStatusResult(Bundle result) {
        mQueryVendorPayStatusResult = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mQueryVendorPayStatusResult);
    }
}
