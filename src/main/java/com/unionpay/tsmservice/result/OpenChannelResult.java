/*
 * Carries a channel string and a hex APDU string through a Parcel or a JSON object with the keys
 * channel and outHexApdu. writeToParcel writes channel first and then outHexApdu, and the Parcel
 * constructor must read them in that same order.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the OpenChannel call of the card service.
 */
public class OpenChannelResult extends BaseResult {
    public String mChannel;
    public String mOutHexApdu;

    public OpenChannelResult() {
    }

    public OpenChannelResult(Parcel in) {
        // Reversing these two reads would exchange the channel and the APDU without any error.
        mChannel = in.readString();
        mOutHexApdu = in.readString();
    }

    public static final Parcelable.Creator<OpenChannelResult> CREATOR = new Parcelable.Creator<OpenChannelResult>() {
        @Override
        public OpenChannelResult createFromParcel(Parcel in) {
            return new OpenChannelResult(in);
        }

        @Override
        public OpenChannelResult[] newArray(int size) {
            return new OpenChannelResult[size];
        }
    };

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public String getOutHexApdu() {
        return mOutHexApdu;
    }

    public void setOutHexApdu(String outHexApdu) {
        mOutHexApdu = outHexApdu;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mChannel);
        dest.writeString(mOutHexApdu);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        // A null object leaves both fields unchanged.
        if (jsonObject == null) {
            return;
        }
        // Each missing key sets only its own field to null.
        mChannel = jsonObject.optString("channel", null);
        mOutHexApdu = jsonObject.optString("outHexApdu", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null fields are dropped by put, so a result with only a channel has just the channel
            // key.
            jsonObject.put("channel", mChannel);
            jsonObject.put("outHexApdu", mOutHexApdu);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
