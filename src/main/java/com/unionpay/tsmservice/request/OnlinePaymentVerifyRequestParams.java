/*
 * Carries an OnlinePaymentVerify request with an order number, an AId string and a Bundle. The
 * Parcel layout is reserve, mOrderNumber, mAId, then mResource, and the Parcel constructor reads
 * these four items in exactly that order. Accessors store and return references without copying.
 */
package com.unionpay.tsmservice.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the OnlinePaymentVerify call of the card service.
 */
public class OnlinePaymentVerifyRequestParams extends RequestParams {
    public String mOrderNumber;
    public String mAId;
    /**
     * Holds the caller's Bundle reference. Changes made to that Bundle before writeToParcel runs
     * are what get sent.
     */
    public Bundle mResource;

    public OnlinePaymentVerifyRequestParams() {
    }

    public OnlinePaymentVerifyRequestParams(Parcel in) {
        super(in);
        // The two string reads must stay in this order because the Parcel has no field names and
        // both values are strings.
        mOrderNumber = in.readString();
        mAId = in.readString();
        // Reads the Bundle with this runtime class's loader, so any custom Parcelable values
        // inside it resolve only if that loader can find their classes. A null written by
        // writeBundle reads back as null.
        mResource = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<OnlinePaymentVerifyRequestParams> CREATOR = new Parcelable.Creator<OnlinePaymentVerifyRequestParams>() {
        @Override
        public OnlinePaymentVerifyRequestParams createFromParcel(Parcel in) {
            return new OnlinePaymentVerifyRequestParams(in);
        }

        @Override
        public OnlinePaymentVerifyRequestParams[] newArray(int size) {
            return new OnlinePaymentVerifyRequestParams[size];
        }
    };

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        mOrderNumber = orderNumber;
    }

    public String getAId() {
        return mAId;
    }

    public void setAId(String aId) {
        mAId = aId;
    }

    public Bundle getResource() {
        return mResource;
    }

    public void setResource(Bundle resource) {
        mResource = resource;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mOrderNumber);
        dest.writeString(mAId);
        // Written last so it lines up with the final read in the constructor.
        dest.writeBundle(mResource);
    }
}
