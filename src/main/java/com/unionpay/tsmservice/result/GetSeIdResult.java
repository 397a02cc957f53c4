/*
 * Carries one string, the SE id, through a Parcel or a JSON object under the key seId. The Parcel
 * constructor reads the single string that writeToParcel writes.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the GetSeId call of the card service.
 */
public class GetSeIdResult extends BaseResult {
    public String mSeId;

    public GetSeIdResult() {
    }

    public GetSeIdResult(Parcel in) {
        // A null id written by writeToParcel reads back as null.
        mSeId = in.readString();
    }

    public static final Parcelable.Creator<GetSeIdResult> CREATOR = new Parcelable.Creator<GetSeIdResult>() {
        @Override
        public GetSeIdResult createFromParcel(Parcel in) {
            return new GetSeIdResult(in);
        }

        @Override
        public GetSeIdResult[] newArray(int size) {
            return new GetSeIdResult[size];
        }
    };

    public String getSeId() {
        return mSeId;
    }

    public void setSeId(String seId) {
        mSeId = seId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSeId);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        // A null object keeps the current mSeId.
        if (jsonObject == null) {
            return;
        }
        // A missing key sets mSeId to null rather than to an empty string.
        mSeId = jsonObject.optString("seId", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null mSeId removes the key, so the returned object is empty.
            jsonObject.put("seId", mSeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
