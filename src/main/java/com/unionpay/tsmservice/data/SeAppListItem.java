/*
 * Holds one AppDetail as a list entry that can cross processes. writeToParcel writes it with
 * writeParcelable, and the Parcel constructor reads it back with AppDetail's class loader.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of the card service: SeAppListItem.
 */
public class SeAppListItem implements Parcelable {
    public AppDetail mAppDetail;

    public SeAppListItem() {
    }

    public SeAppListItem(Parcel in) {
        // readParcelable gives null when a null detail was written, so getAppDetail may return
        // null.
        mAppDetail = in.readParcelable(AppDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<SeAppListItem> CREATOR = new Parcelable.Creator<SeAppListItem>() {
        @Override
        public SeAppListItem createFromParcel(Parcel in) {
            return new SeAppListItem(in);
        }

        @Override
        public SeAppListItem[] newArray(int size) {
            return new SeAppListItem[size];
        }
    };

    public AppDetail getAppDetail() {
        return mAppDetail;
    }

    public void setAppDetail(AppDetail appDetail) {
        mAppDetail = appDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name along with the data, which is how readParcelable
        // knows to build an AppDetail.
        dest.writeParcelable(mAppDetail, flags);
    }
}
