/*
 * Carries a CloseChannel request across a binder: the base request data followed by one channel
 * string. writeToParcel writes the base part and then mChannel, and the Parcel constructor reads
 * them back in that same order.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the CloseChannel call of the card service.
 */
public class CloseChannelRequestParams extends RequestParams {
    public String mChannel;

    public CloseChannelRequestParams() {
    }

    public CloseChannelRequestParams(Parcel in) {
        super(in);
        // Must come after super(in), since the string sits after the base data in the Parcel. A
        // null channel round-trips as null.
        mChannel = in.readString();
    }

    public static final Parcelable.Creator<CloseChannelRequestParams> CREATOR = new Parcelable.Creator<CloseChannelRequestParams>() {
        @Override
        public CloseChannelRequestParams createFromParcel(Parcel in) {
            return new CloseChannelRequestParams(in);
        }

        @Override
        public CloseChannelRequestParams[] newArray(int size) {
            return new CloseChannelRequestParams[size];
        }
    };

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mChannel);
    }
}
