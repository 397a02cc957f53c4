/*
 * Pairs an AppID with a card number for transfer between processes. The AppID goes through
 * writeParcelable, which stores its class name, and is rebuilt with AppID's class loader. The card
 * number follows as a plain string, and both sides must keep this order.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.unionpay.tsmservice.AppID;

/**
 * Data of the card service: VirtualCardInfo.
 */
public class VirtualCardInfo implements Parcelable {
    public AppID mAppID;
    public String mCardNo;

    public VirtualCardInfo() {
    }

    public VirtualCardInfo(Parcel in) {
        // A null AppID written on the sending side arrives as null.
        mAppID = in.readParcelable(AppID.class.getClassLoader());
        mCardNo = in.readString();
    }

    public static final Parcelable.Creator<VirtualCardInfo> CREATOR = new Parcelable.Creator<VirtualCardInfo>() {
        @Override
        public VirtualCardInfo createFromParcel(Parcel in) {
            return new VirtualCardInfo(in);
        }

        @Override
        public VirtualCardInfo[] newArray(int size) {
            return new VirtualCardInfo[size];
        }
    };

    public AppID getAppID() {
        return mAppID;
    }

    public void setAppID(AppID appID) {
        mAppID = appID;
    }

    public String getCardNo() {
        return mCardNo;
    }

    public void setCardNo(String cardNo) {
        // Stored as given, with no check of the card number's format.
        mCardNo = cardNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAppID, flags);
        dest.writeString(mCardNo);
    }
}
