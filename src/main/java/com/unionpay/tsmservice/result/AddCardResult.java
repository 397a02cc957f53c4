/*
 * Wraps a Bundle of bank card info for transfer through a Parcel. toJSONObject always returns an
 * empty object and initWithJSONObject changes no state, so the Bundle crosses only by Parcel.
 */
package com.unionpay.tsmservice.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the AddCard call of the card service.
 */
public class AddCardResult extends BaseResult {
    public Bundle mBankCardInfo;

    public AddCardResult() {
    }

    public AddCardResult(Parcel in) {
        // The class loader lets the Bundle rebuild any Parcelable values it holds, and a null
        // Bundle written by writeBundle comes back as null.
        mBankCardInfo = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<AddCardResult> CREATOR = new Parcelable.Creator<AddCardResult>() {
        @Override
        public AddCardResult createFromParcel(Parcel in) {
            return new AddCardResult(in);
        }

        @Override
        public AddCardResult[] newArray(int size) {
            return new AddCardResult[size];
        }
    };

    public Bundle getBankCardInfo() {
        return mBankCardInfo;
    }

    public void setBankCardInfo(Bundle bankCardInfo) {
        mBankCardInfo = bankCardInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mBankCardInfo);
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
