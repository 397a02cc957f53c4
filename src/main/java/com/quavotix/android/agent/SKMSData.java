/*
 * Holds one request for SKMSAgent: a command code, four string identifiers, and four fixed
 * five-slot scratch arrays of strings, ints, doubles and booleans, all carried across processes as
 * a Parcelable. writeToParcel and readFromParcel must list the fields in the same order, since a
 * Parcel carries no field names.
 */
package com.quavotix.android.agent;

import android.os.Parcel;
import android.os.Parcelable;

public final class SKMSData implements Parcelable {
    public int mCmd ;
    public String mSeId ;
    public String mCplc ;
    public String mServiceId ;
    public String mFCId ;
    public String[] mTempString = new String[5];
    public int[] mTempInt= new int[5];
    public double[] mTempDouble = new double[5];
    public boolean[] mTempBoolean = new boolean[5];

    public SKMSData() {
    }


    private SKMSData(Parcel in) {
        readFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        mCmd = in . readInt();
        mSeId = in.readString();
        mCplc = in.readString();
        mServiceId = in . readString();
        mFCId = in . readString();

        // These readers fill the existing arrays in place, so the written array lengths must match
        // the five slots allocated above, or Parcel throws on the length mismatch.
        in. readStringArray(mTempString);
        in. readIntArray(mTempInt);
        in. readDoubleArray(mTempDouble);
        in. readBooleanArray(mTempBoolean);
    }

    public void writeToParcel(Parcel dest,int flags){
        dest.writeInt(mCmd);
        dest.writeString(mSeId);
        dest.writeString(mCplc);
        dest.writeString(mServiceId);
        dest.writeString(mFCId);

        dest.writeStringArray(mTempString);
        dest.writeIntArray(mTempInt);
        dest.writeDoubleArray(mTempDouble);
        dest.writeBooleanArray(mTempBoolean);
    }

    public static final Creator<SKMSData> CREATOR = new Creator<SKMSData>(){
        @Override
        public SKMSData createFromParcel(Parcel parcel) {
            return new SKMSData(parcel);
        }

        @Override
        public SKMSData[] newArray(int i) {
            return new SKMSData[i];
        }
    };
}
