/*
 * Carries an ExecuteCmd request across a binder: the base request data, then mSsid, then mSign.
 * writeToParcel and the Parcel constructor use this exact order; swapping the two strings on one
 * side only would silently hand each value to the other field.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the ExecuteCmd call of the card service.
 */
public class ExecuteCmdRequestParams extends RequestParams {
    public String mSsid;
    public String mSign;

    public ExecuteCmdRequestParams() {
    }

    public ExecuteCmdRequestParams(Parcel in) {
        super(in);
        // Both strings are read after super(in), in the order writeToParcel wrote them. Either may
        // be null, and a null comes back as null.
        mSsid = in.readString();
        mSign = in.readString();
    }

    public static final Parcelable.Creator<ExecuteCmdRequestParams> CREATOR = new Parcelable.Creator<ExecuteCmdRequestParams>() {
        @Override
        public ExecuteCmdRequestParams createFromParcel(Parcel in) {
            return new ExecuteCmdRequestParams(in);
        }

        @Override
        public ExecuteCmdRequestParams[] newArray(int size) {
            return new ExecuteCmdRequestParams[size];
        }
    };

    public String getSsid() {
        return mSsid;
    }

    public void setSsid(String ssid) {
        mSsid = ssid;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mSsid);
        dest.writeString(mSign);
    }
}
