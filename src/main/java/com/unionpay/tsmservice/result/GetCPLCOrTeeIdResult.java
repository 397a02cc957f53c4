/*
 * Keeps one string from the card service and moves it across process boundaries through a Parcel,
 * or to and from JSON under the key CPLCOrTeeId. CREATOR builds instances with the Parcel
 * constructor, which reads the single value that writeToParcel writes.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the GetCPLCOrTeeId call of the card service.
 */
public class GetCPLCOrTeeIdResult extends BaseResult {
    public String mCPLCOrTeeId;

    public GetCPLCOrTeeIdResult() {
    }

    public GetCPLCOrTeeIdResult(Parcel in) {
        // A null string written by writeToParcel reads back as null here.
        mCPLCOrTeeId = in.readString();
    }

    public static final Parcelable.Creator<GetCPLCOrTeeIdResult> CREATOR = new Parcelable.Creator<GetCPLCOrTeeIdResult>() {
        @Override
        public GetCPLCOrTeeIdResult createFromParcel(Parcel in) {
            return new GetCPLCOrTeeIdResult(in);
        }

        @Override
        public GetCPLCOrTeeIdResult[] newArray(int size) {
            return new GetCPLCOrTeeIdResult[size];
        }
    };

    public String getCPLCOrTeeId() {
        return mCPLCOrTeeId;
    }

    public void setCPLCOrTeeId(String CPLCOrTeeId) {
        mCPLCOrTeeId = CPLCOrTeeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCPLCOrTeeId);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The null fallback means a missing key sets the field to null rather than to an empty
        // string, so absent and empty stay distinct.
        mCPLCOrTeeId = jsonObject.optString("CPLCOrTeeId", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a null value removes the key, so a null id is left out, and feeding the
            // output back to initWithJSONObject restores null.
            jsonObject.put("CPLCOrTeeId", mCPLCOrTeeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
