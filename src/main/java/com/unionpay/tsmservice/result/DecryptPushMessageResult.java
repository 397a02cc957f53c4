/*
 * Holds one decrypted message string and moves it by Parcel and by JSON under the key
 * decryptMessage.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the DecryptPushMessage call of the card service.
 */
public class DecryptPushMessageResult extends BaseResult {
    public String mDecryptMessage;

    public DecryptPushMessageResult() {
    }

    public DecryptPushMessageResult(Parcel in) {
        // The Parcel form is just this one string, and null survives the round trip.
        mDecryptMessage = in.readString();
    }

    public static final Parcelable.Creator<DecryptPushMessageResult> CREATOR = new Parcelable.Creator<DecryptPushMessageResult>() {
        @Override
        public DecryptPushMessageResult createFromParcel(Parcel in) {
            return new DecryptPushMessageResult(in);
        }

        @Override
        public DecryptPushMessageResult[] newArray(int size) {
            return new DecryptPushMessageResult[size];
        }
    };

    public String getDecryptMessage() {
        return mDecryptMessage;
    }

    public void setDecryptMessage(String decryptMessage) {
        mDecryptMessage = decryptMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDecryptMessage);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        // Null input keeps the current message instead of clearing it.
        if (jsonObject == null) {
            return;
        }
        // A missing key sets the message to null, overwriting any earlier value.
        mDecryptMessage = jsonObject.optString("decryptMessage", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null message is left out, giving an empty object that reads back as null.
            jsonObject.put("decryptMessage", mDecryptMessage);
        } catch (JSONException e) {
            // The exception is printed, not rethrown, so the caller still gets an object.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
