/*
 * Holds one string under the JSON key data and copies it through a Parcel or a JSON object.
 * CREATOR rebuilds it from the same single-string layout that writeToParcel writes.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the GetEncryptData call of the card service.
 */
public class GetEncryptDataResult extends BaseResult {
    public String mData;

    public GetEncryptDataResult() {
    }

    public GetEncryptDataResult(Parcel in) {
        mData = in.readString();
    }

    public static final Parcelable.Creator<GetEncryptDataResult> CREATOR = new Parcelable.Creator<GetEncryptDataResult>() {
        @Override
        public GetEncryptDataResult createFromParcel(Parcel in) {
            return new GetEncryptDataResult(in);
        }

        @Override
        public GetEncryptDataResult[] newArray(int size) {
            return new GetEncryptDataResult[size];
        }
    };

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mData);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        // A null object is ignored, and any value that mData already holds is kept.
        if (jsonObject == null) {
            return;
        }
        // A missing key sets mData to null, not to an empty string.
        mData = jsonObject.optString("data", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When mData is null, put removes the key, so the result is an empty object.
            jsonObject.put("data", mData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
