/*
 * Carries one status string across processes as a Parcelable. The Parcel constructor, reached
 * through CREATOR, reads exactly the one string that writeToParcel writes, so the two must change
 * together.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status of an applet on the secure element, as the server reports it (transaction status).
 */
public class AppStatus implements Parcelable {
    public String mStatus;

    public AppStatus(String status) {
        mStatus = status;
    }

    public AppStatus(Parcel in) {
        mStatus = in.readString();
    }

    public static final Parcelable.Creator<AppStatus> CREATOR = new Parcelable.Creator<AppStatus>() {
        @Override
        public AppStatus createFromParcel(Parcel in) {
            return new AppStatus(in);
        }

        @Override
        public AppStatus[] newArray(int size) {
            return new AppStatus[size];
        }
    };

    public String getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        // Prints the raw value, so a null status shows as "AppStatus{null}".
        return "AppStatus{" + mStatus + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStatus);
    }
}
