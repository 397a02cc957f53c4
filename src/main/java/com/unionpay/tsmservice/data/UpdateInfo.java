/*
 * Describes an available update as a Parcelable: a type, description lines, a download URL and a
 * client digest. The four fields are written as string, string array, string, string, and read
 * back in exactly that order. Reordering one side only would shift every later field.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of the card service: UpdateInfo.
 */
public class UpdateInfo implements Parcelable {
    public String mType;
    public String[] mDesc;
    public String mDownloadUrl;
    public String mClientDigest;

    public UpdateInfo() {
    }

    public UpdateInfo(Parcel in) {
        mType = in.readString();
        // createStringArray returns null when null was written, so getDesc may be null rather than
        // empty.
        mDesc = in.createStringArray();
        mDownloadUrl = in.readString();
        mClientDigest = in.readString();
    }

    public static final Parcelable.Creator<UpdateInfo> CREATOR = new Parcelable.Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String[] getDesc() {
        return mDesc;
    }

    public void setDesc(String[] desc) {
        // Stores the given array itself, so the caller and this object share it.
        mDesc = desc;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public String getClientDigest() {
        return mClientDigest;
    }

    public void setClientDigest(String clientDigest) {
        mClientDigest = clientDigest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeStringArray(mDesc);
        dest.writeString(mDownloadUrl);
        dest.writeString(mClientDigest);
    }
}
