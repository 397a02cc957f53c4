/*
 * Result type that holds no data: its Parcel form is empty and its JSON form is always an empty
 * object.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * Result of the CheckSSamsungPay call of the card service.
 */
public class CheckSSamsungPayResult extends BaseResult {
    public CheckSSamsungPayResult() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; adding a field means changing
     * both.
     */
    public CheckSSamsungPayResult(Parcel in) {
    }

    public static final Parcelable.Creator<CheckSSamsungPayResult> CREATOR = new Parcelable.Creator<CheckSSamsungPayResult>() {
        @Override
        public CheckSSamsungPayResult createFromParcel(Parcel in) {
            return new CheckSSamsungPayResult(in);
        }

        @Override
        public CheckSSamsungPayResult[] newArray(int size) {
            return new CheckSSamsungPayResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
    }

    @Override
    public JSONObject toJSONObject() {
        // A fresh empty object is built on each call.
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }
}
