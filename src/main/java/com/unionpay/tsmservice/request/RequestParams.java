/*
 * Serializes one string field through Android's Parcelable contract. The no-arg constructor builds
 * an instance for the sender, the Parcel constructor rebuilds it on the receiver, and CREATOR
 * bridges the two.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the request parameters of the card service. Every request carries the caller's
 * reserve: a JSON text (package name, jar version) encrypted with the caller's session key.
 * Subclasses read and write these base fields first.
 */
public class RequestParams implements Parcelable {

    public static final Parcelable.Creator<RequestParams> CREATOR = new Parcelable.Creator<RequestParams>() {
        @Override
        public RequestParams createFromParcel(Parcel source) {
            return new RequestParams(source);
        }

        @Override
        public RequestParams[] newArray(int size) {
            return new RequestParams[size];
        }
    };

    /**
     * Starts non-null, but the Parcel constructor replaces it with whatever was written, so a null
     * set through setReserve arrives as null.
     */
    public String mReserve = "";

    public RequestParams() {
    }

    public RequestParams(Parcel in) {
        // Reads exactly one string. Subclass constructors reach this through super(in) before
        // their own reads, so it must remain the only read here.
        mReserve = in.readString();
    }

    public String getReserve() {
        return mReserve;
    }

    public void setReserve(String reserve) {
        mReserve = reserve;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no file descriptors in the flattened form. Subclasses inherit this
        // value.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mReserve);
    }
}
