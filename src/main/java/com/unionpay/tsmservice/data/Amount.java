/*
 * Parcelable pair of a currency type and a price, both kept as strings and written to the parcel
 * in field order.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of the card service: Amount.
 */
public class Amount implements Parcelable {
    public String mCurrencyType;
    public String mProductPrice;

    public Amount() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; swapping either side would exchange
     * currency and price.
     */
    public Amount(Parcel in) {
        mCurrencyType = in.readString();
        mProductPrice = in.readString();
    }

    /**
     * The framework needs this creator to rebuild an Amount, or an array of them, from a parcel.
     */
    public static final Parcelable.Creator<Amount> CREATOR = new Parcelable.Creator<Amount>() {
        @Override
        public Amount createFromParcel(Parcel in) {
            return new Amount(in);
        }

        @Override
        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };

    public String getCurrencyType() {
        return mCurrencyType;
    }

    public void setCurrencyType(String currencyType) {
        mCurrencyType = currencyType;
    }

    public String getProductPrice() {
        return mProductPrice;
    }

    public void setProductPrice(String productPrice) {
        mProductPrice = productPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCurrencyType);
        dest.writeString(mProductPrice);
    }
}
