/*
 * Holds a card number and an expiration date as strings and copies them through a Parcel or a JSON
 * object with the keys pan and expirationDate. writeToParcel and the Parcel constructor must keep
 * the same order, pan first and then the expiration date. Swapping either side silently exchanges
 * the two values.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the GetCardInfoByChannel call of the card service.
 */
public class GetCardInfoByChannelResult extends BaseResult {
    public String mPan;
    public String mExpirationDate;

    public GetCardInfoByChannelResult() {
    }

    public GetCardInfoByChannelResult(Parcel in) {
        mPan = in.readString();
        mExpirationDate = in.readString();
    }

    public static final Parcelable.Creator<GetCardInfoByChannelResult> CREATOR = new Parcelable.Creator<GetCardInfoByChannelResult>() {
        @Override
        public GetCardInfoByChannelResult createFromParcel(Parcel in) {
            return new GetCardInfoByChannelResult(in);
        }

        @Override
        public GetCardInfoByChannelResult[] newArray(int size) {
            return new GetCardInfoByChannelResult[size];
        }
    };

    public String getPan() {
        return mPan;
    }

    public void setPan(String pan) {
        mPan = pan;
    }

    public String getExpirationDate() {
        return mExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        mExpirationDate = expirationDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPan);
        dest.writeString(mExpirationDate);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        // A null object leaves both fields as they were instead of clearing them.
        if (jsonObject == null) {
            return;
        }
        // Each key is read on its own, so one field can be filled while the other becomes null
        // because its key is missing.
        mPan = jsonObject.optString("pan", null);
        mExpirationDate = jsonObject.optString("expirationDate", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // put drops a key whose value is null, so the output holds only the fields that are
            // set. Reading it back gives the same nulls.
            jsonObject.put("pan", mPan);
            jsonObject.put("expirationDate", mExpirationDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
