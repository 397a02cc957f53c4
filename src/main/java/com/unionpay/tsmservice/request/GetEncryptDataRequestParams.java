/*
 * Carries a GetEncryptData request with an int type and a PAN string. The Parcel layout is
 * reserve, then mType, then mPan, and the constructor reads them in exactly that order.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetEncryptData call of the card service.
 */
public class GetEncryptDataRequestParams extends RequestParams {
    /**
     * Passed through unchecked: any int value is written and read back as is.
     */
    public int mType;
    public String mPan;

    public GetEncryptDataRequestParams() {
    }

    public GetEncryptDataRequestParams(Parcel in) {
        super(in);
        // The Parcel has no field tags, so swapping these two reads would misread both the int and
        // the string.
        mType = in.readInt();
        mPan = in.readString();
    }

    public static final Parcelable.Creator<GetEncryptDataRequestParams> CREATOR = new Parcelable.Creator<GetEncryptDataRequestParams>() {
        @Override
        public GetEncryptDataRequestParams createFromParcel(Parcel in) {
            return new GetEncryptDataRequestParams(in);
        }

        @Override
        public GetEncryptDataRequestParams[] newArray(int size) {
            return new GetEncryptDataRequestParams[size];
        }
    };

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getPan() {
        return mPan;
    }

    public void setPan(String pan) {
        mPan = pan;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mType);
        // mPan may be null. writeString records the null and readString returns null on the other
        // side.
        dest.writeString(mPan);
    }
}
