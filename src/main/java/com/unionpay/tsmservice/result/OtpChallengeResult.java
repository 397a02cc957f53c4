/*
 * Carries one int, the OTP expiration date, through a Parcel or a JSON object under
 * otpExpirationDate. writeToParcel writes a single int, and the Parcel constructor reads it back.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the OtpChallenge call of the card service.
 */
public class OtpChallengeResult extends BaseResult {
    /**
     * Defaults to 0, and a JSON object without the key also gives 0, so zero cannot tell a missing
     * value from a real zero.
     */
    public int mOtpExpirationDate;

    public OtpChallengeResult() {
    }

    public OtpChallengeResult(Parcel in) {
        mOtpExpirationDate = in.readInt();
    }

    public static final Parcelable.Creator<OtpChallengeResult> CREATOR = new Parcelable.Creator<OtpChallengeResult>() {
        @Override
        public OtpChallengeResult createFromParcel(Parcel in) {
            return new OtpChallengeResult(in);
        }

        @Override
        public OtpChallengeResult[] newArray(int size) {
            return new OtpChallengeResult[size];
        }
    };

    public int getOtpExpirationDate() {
        return mOtpExpirationDate;
    }

    public void setOtpExpirationDate(int otpExpirationDate) {
        mOtpExpirationDate = otpExpirationDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mOtpExpirationDate);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        // A null object keeps the current value.
        if (jsonObject == null) {
            return;
        }
        // optInt converts numeric values and numeric strings, and falls back to 0. For example,
        // 300 or "300" gives 300, 12.9 gives 12, and "abc" gives 0.
        mOtpExpirationDate = jsonObject.optInt("otpExpirationDate");
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // An int is always written, so the key is present even when the value is 0.
            jsonObject.put("otpExpirationDate", mOtpExpirationDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
