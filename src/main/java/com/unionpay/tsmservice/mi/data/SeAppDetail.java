/*
 * Carries one secure-element app's details as a single Bundle across Binder. writeToParcel writes
 * only mDetail, and the Parcel constructor, reached through CREATOR, reads it back. Parcel's
 * bundle methods write a null mDetail as null and read it back as null.
 */
package com.unionpay.tsmservice.mi.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card application on the Mi wallet's secure element, as the Mi TSM app lists it: its detail (appAid, mpan...).
 */
public class SeAppDetail implements Parcelable {
    public Bundle mDetail;

    public SeAppDetail() {
    }

    public SeAppDetail(Parcel in) {
        // Passing this class's loader lets Parcelable values inside the Bundle be rebuilt when
        // they are read.
        mDetail = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<SeAppDetail> CREATOR = new Parcelable.Creator<SeAppDetail>() {
        @Override
        public SeAppDetail createFromParcel(Parcel in) {
            return new SeAppDetail(in);
        }

        @Override
        public SeAppDetail[] newArray(int size) {
            return new SeAppDetail[size];
        }
    };

    public Bundle getDetail() {
        return mDetail;
    }

    public void setDetail(Bundle detail) {
        mDetail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mDetail);
    }
}
