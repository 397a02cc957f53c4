/*
 * Carries an applet's AID and version across Binder as two strings. writeToParcel and the Parcel
 * constructor use the same order, AID then version, so reordering either one breaks every AppID
 * crossing the boundary. CREATOR is what readers use to rebuild it.
 */
package com.unionpay.tsmservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Identifies an applet on the secure element: its AID and version.
 */
public class AppID implements Parcelable {
    public String mAppAid;
    public String mAppVersion;

    public AppID(String appAid, String appVersion) {
        mAppAid = appAid;
        mAppVersion = appVersion;
    }

    /**
     * Reads in the exact order writeToParcel writes, and either field comes back null if null was
     * written.
     */
    public AppID(Parcel in) {
        mAppAid = in.readString();
        mAppVersion = in.readString();
    }

    public static final Parcelable.Creator<AppID> CREATOR = new Parcelable.Creator<AppID>() {
        @Override
        public AppID createFromParcel(Parcel in) {
            return new AppID(in);
        }

        @Override
        public AppID[] newArray(int size) {
            return new AppID[size];
        }
    };

    public String getAppAid() {
        return mAppAid;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    @Override
    public String toString() {
        return "AppID{aid=" + mAppAid + ", version=" + mAppVersion + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppAid);
        dest.writeString(mAppVersion);
    }
}
