/*
 * Bundles the parts needed to rebuild a nine-patch image as a Parcelable: the bitmap, its chunk
 * bytes and its padding rectangle. writeToParcel writes them in that order, and the Parcel
 * constructor reads them back in the same order. A new field must therefore go at the same place
 * in both, or every later field shifts.
 */
package com.unionpay.tsmservice.data;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of the card service: NinePatchInfo.
 */
public class NinePatchInfo implements Parcelable {
    public Bitmap mBitmap;
    public byte[] mChunk;
    public Rect mPadding;

    public NinePatchInfo() {
    }

    public NinePatchInfo(Parcel in) {
        mBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        // createByteArray yields null when a null chunk was written, so getChunk can return null
        // after a round trip.
        mChunk = in.createByteArray();
        mPadding = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<NinePatchInfo> CREATOR = new Parcelable.Creator<NinePatchInfo>() {
        @Override
        public NinePatchInfo createFromParcel(Parcel in) {
            return new NinePatchInfo(in);
        }

        @Override
        public NinePatchInfo[] newArray(int size) {
            return new NinePatchInfo[size];
        }
    };

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public byte[] getChunk() {
        return mChunk;
    }

    public void setChunk(byte[] chunk) {
        mChunk = chunk;
    }

    public Rect getPadding() {
        return mPadding;
    }

    public void setPadding(Rect padding) {
        mPadding = padding;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mBitmap, flags);
        dest.writeByteArray(mChunk);
        dest.writeParcelable(mPadding, flags);
    }
}
