/*
 * Wraps the Bundle answer of a Unite call so it can be returned across a Binder as a Parcelable,
 * which CREATOR rebuilds through the Parcel constructor. The Bundle is the only payload; the JSON
 * methods read nothing and return an empty object.
 */
package com.unionpay.tsmservice.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the Unite call of the card service.
 */
public class UniteResult extends BaseResult {
    public Bundle mResult;

    public UniteResult() {
    }

    public UniteResult(Parcel in) {
        // Uses this class's loader so that Parcelables nested in the Bundle can be recreated; a
        // Bundle written as null reads back as null.
        mResult = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<UniteResult> CREATOR = new Parcelable.Creator<UniteResult>() {
        @Override
        public UniteResult createFromParcel(Parcel in) {
            return new UniteResult(in);
        }

        @Override
        public UniteResult[] newArray(int size) {
            return new UniteResult[size];
        }
    };

    public Bundle getResult() {
        return mResult;
    }

    public void setResult(Bundle result) {
        mResult = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mResult);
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
