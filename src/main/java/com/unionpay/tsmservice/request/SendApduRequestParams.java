/*
 * Moves a channel string and a hex-encoded APDU string across a Binder call, on top of whatever
 * the base request parameters hold. The Parcel constructor and writeToParcel must mirror each
 * other: base part first, then channel, then APDU.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the SendApdu call of the card service.
 */
public class SendApduRequestParams extends RequestParams {
    public String mChannel;
    public String mHexApdu;

    public SendApduRequestParams() {
    }

    /**
     * A null channel or APDU written by writeToParcel comes back as null, since Parcel strings
     * keep nulls.
     */
    public SendApduRequestParams(Parcel in) {
        super(in);
        mChannel = in.readString();
        mHexApdu = in.readString();
    }

    public static final Parcelable.Creator<SendApduRequestParams> CREATOR = new Parcelable.Creator<SendApduRequestParams>() {
        @Override
        public SendApduRequestParams createFromParcel(Parcel in) {
            return new SendApduRequestParams(in);
        }

        @Override
        public SendApduRequestParams[] newArray(int size) {
            return new SendApduRequestParams[size];
        }
    };

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public String getHexApdu() {
        return mHexApdu;
    }

    public void setHexApdu(String hexApdu) {
        mHexApdu = hexApdu;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must be written first because the Parcel constructor passes the parcel to
        // super(in) before it reads its own two strings.
        super.writeToParcel(dest, flags);
        dest.writeString(mChannel);
        dest.writeString(mHexApdu);
    }
}
