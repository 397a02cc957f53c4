/*
 * Wraps one Bundle of result data for transfer through a Parcel. Only the Parcel path carries
 * data. initWithJSONObject ignores its input, and toJSONObject returns a new empty object.
 */
package com.unionpay.tsmservice.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the OnlinePaymentVerify call of the card service.
 */
public class OnlinePaymentVerifyResult extends BaseResult {
    public Bundle mResultData;

    public OnlinePaymentVerifyResult() {
    }

    public OnlinePaymentVerifyResult(Parcel in) {
        // The Bundle keeps this class's loader and uses it when its contents are unparcelled on
        // first access. A null Bundle written by writeBundle reads back as null.
        mResultData = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<OnlinePaymentVerifyResult> CREATOR = new Parcelable.Creator<OnlinePaymentVerifyResult>() {
        @Override
        public OnlinePaymentVerifyResult createFromParcel(Parcel in) {
            return new OnlinePaymentVerifyResult(in);
        }

        @Override
        public OnlinePaymentVerifyResult[] newArray(int size) {
            return new OnlinePaymentVerifyResult[size];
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
        // writeBundle accepts null and marks it, so a missing Bundle survives the trip as null.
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
