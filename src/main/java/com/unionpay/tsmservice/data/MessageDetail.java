/*
 * Wraps one Bundle of message fields as a Parcelable so that an array of them can travel inside
 * TransactionDetail. writeToParcel writes only the Bundle, and the Parcel constructor reads it
 * back.
 */
package com.unionpay.tsmservice.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of the card service: MessageDetail.
 */
public class MessageDetail implements Parcelable {
    public Bundle mDetail;

    public MessageDetail() {
    }

    public MessageDetail(Parcel in) {
        // The Bundle is read with this class's loader so that Parcelable values inside it can be
        // rebuilt on the receiving side.
        mDetail = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<MessageDetail> CREATOR = new Parcelable.Creator<MessageDetail>() {
        @Override
        public MessageDetail createFromParcel(Parcel in) {
            return new MessageDetail(in);
        }

        @Override
        public MessageDetail[] newArray(int size) {
            return new MessageDetail[size];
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
