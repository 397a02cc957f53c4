/*
 * Wraps the Bundle returned by a SendCustomData call so it can cross a Binder as a Parcelable.
 * Only the Parcel path carries data: initWithJSONObject leaves the field untouched and
 * toJSONObject returns a new empty object.
 */
package com.unionpay.tsmservice.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the SendCustomData call of the card service.
 */
public class SendCustomDataResult extends BaseResult {
    public Bundle mResultData;

    public SendCustomDataResult() {
    }

    public SendCustomDataResult(Parcel in) {
        // The class's own loader is given to readBundle so Parcelable values stored inside the
        // Bundle can be unmarshalled; a Bundle written as null reads back as null.
        mResultData = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<SendCustomDataResult> CREATOR = new Parcelable.Creator<SendCustomDataResult>() {
        @Override
        public SendCustomDataResult createFromParcel(Parcel in) {
            return new SendCustomDataResult(in);
        }

        @Override
        public SendCustomDataResult[] newArray(int size) {
            return new SendCustomDataResult[size];
        }
    };

    public Bundle getResultData() {
        return mResultData;
    }

    public void setResultData(Bundle resultData) {
        mResultData = resultData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mResultData);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }
}
