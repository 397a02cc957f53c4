/*
 * Carries an OpenChannel request holding one application AID string. The base reserve is written
 * first and mAppAID after it, and the Parcel constructor reads them in the same order.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the OpenChannel call of the card service.
 */
public class OpenChannelRequestParams extends RequestParams {
    /**
     * May be null. writeString and readString carry a null through unchanged.
     */
    public String mAppAID;

    public OpenChannelRequestParams() {
    }

    public OpenChannelRequestParams(Parcel in) {
        super(in);
        // Must come after super(in), because the base write comes before this field's write.
        mAppAID = in.readString();
    }

    public static final Parcelable.Creator<OpenChannelRequestParams> CREATOR = new Parcelable.Creator<OpenChannelRequestParams>() {
        @Override
        public OpenChannelRequestParams createFromParcel(Parcel in) {
            return new OpenChannelRequestParams(in);
        }

        @Override
        public OpenChannelRequestParams[] newArray(int size) {
            return new OpenChannelRequestParams[size];
        }
    };

    public String getAppAID() {
        return mAppAID;
    }

    public void setAppAID(String appAID) {
        mAppAID = appAID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The one subclass write. Keep it paired with the single read in the constructor.
        dest.writeString(mAppAID);
    }
}
