/*
 * Carries a transaction's fields across processes as a Bundle plus an array of MessageDetail
 * entries. writeToParcel writes the Bundle first and the typed array second, and the Parcel
 * constructor reads them in that order. The array is rebuilt through MessageDetail.CREATOR, so the
 * element class is never written into the data.
 */
package com.unionpay.tsmservice.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of the card service: TransactionDetail.
 */
public class TransactionDetail implements Parcelable {
    public Bundle mDetail;
    public MessageDetail[] mMessageDetails;

    public TransactionDetail() {
    }

    public TransactionDetail(Parcel in) {
        mDetail = in.readBundle(getClass().getClassLoader());
        // A null array written by writeTypedArray comes back as null, not as an empty array.
        mMessageDetails = in.createTypedArray(MessageDetail.CREATOR);
    }

    public static final Parcelable.Creator<TransactionDetail> CREATOR = new Parcelable.Creator<TransactionDetail>() {
        @Override
        public TransactionDetail createFromParcel(Parcel in) {
            return new TransactionDetail(in);
        }

        @Override
        public TransactionDetail[] newArray(int size) {
            return new TransactionDetail[size];
        }
    };

    public Bundle getDetail() {
        return mDetail;
    }

    public void setDetail(Bundle detail) {
        mDetail = detail;
    }

    public MessageDetail[] getMessageDetails() {
        return mMessageDetails;
    }

    public void setMessageDetails(MessageDetail[] messageDetails) {
        mMessageDetails = messageDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mDetail);
        dest.writeTypedArray(mMessageDetails, flags);
    }
}
