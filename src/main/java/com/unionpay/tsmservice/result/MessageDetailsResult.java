/*
 * Holds a last-updated tag string and an array of MessageDetail. Through a Parcel both travel, the
 * tag first and then the typed array, and the constructor must read them in that order. The JSON
 * methods handle only the tag, under lastUpdatedTag. The detail array moves through the Parcel
 * form alone.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import com.unionpay.tsmservice.data.MessageDetail;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the MessageDetails call of the card service.
 */
public class MessageDetailsResult extends BaseResult {
    public String mLastUpdatedTag;
    public MessageDetail[] mMessageDetails;

    public MessageDetailsResult() {
    }

    public MessageDetailsResult(Parcel in) {
        mLastUpdatedTag = in.readString();
        // createTypedArray builds each element with MessageDetail.CREATOR. A null array written by
        // writeTypedArray reads back as null, not empty.
        mMessageDetails = in.createTypedArray(MessageDetail.CREATOR);
    }

    public static final Parcelable.Creator<MessageDetailsResult> CREATOR = new Parcelable.Creator<MessageDetailsResult>() {
        @Override
        public MessageDetailsResult createFromParcel(Parcel in) {
            return new MessageDetailsResult(in);
        }

        @Override
        public MessageDetailsResult[] newArray(int size) {
            return new MessageDetailsResult[size];
        }
    };

    public String getLastUpdatedTag() {
        return mLastUpdatedTag;
    }

    public void setLastUpdatedTag(String lastUpdatedTag) {
        mLastUpdatedTag = lastUpdatedTag;
    }

    public MessageDetail[] getMessageDetails() {
        return mMessageDetails;
    }

    public void setMessageDetails(MessageDetail[] messageDetails) {
        mMessageDetails = messageDetails;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLastUpdatedTag);
        // Writes the length, then a presence marker and the data for each entry, so null entries
        // keep their positions.
        dest.writeTypedArray(mMessageDetails, flags);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        // A null object changes neither field.
        if (jsonObject == null) {
            return;
        }
        // A missing key gives null. mMessageDetails is left as it was.
        mLastUpdatedTag = jsonObject.optString("lastUpdatedTag", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null tag removes the key, leaving an empty object.
            jsonObject.put("lastUpdatedTag", mLastUpdatedTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
