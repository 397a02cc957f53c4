/*
 * Carries the hex response APDU of a SendApdu call, both across a Binder as a Parcelable and to
 * and from JSON under the key "outHexApdu". The Parcel constructor and writeToParcel move only
 * that one string. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the SendApdu call of the card service.
 */
public class SendApduResult extends BaseResult {
    public String mOutHexApdu;

    public SendApduResult() {
    }

    public SendApduResult(Parcel in) {
        // Must read exactly what writeToParcel writes: one string, in the same order.
        mOutHexApdu = in.readString();
    }

    public static final Parcelable.Creator<SendApduResult> CREATOR = new Parcelable.Creator<SendApduResult>() {
        @Override
        public SendApduResult createFromParcel(Parcel in) {
            return new SendApduResult(in);
        }

        @Override
        public SendApduResult[] newArray(int size) {
            return new SendApduResult[size];
        }
    };

    public String getOutHexApdu() {
        return mOutHexApdu;
    }

    public void setOutHexApdu(String outHexApdu) {
        mOutHexApdu = outHexApdu;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOutHexApdu);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // An absent key leaves the field null rather than an empty string; a null object returns
        // early and keeps the current value.
        mOutHexApdu = jsonObject.optString("outHexApdu", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When the field is null, org.json's put removes the key, so the object comes back
            // empty.
            jsonObject.put("outHexApdu", mOutHexApdu);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
