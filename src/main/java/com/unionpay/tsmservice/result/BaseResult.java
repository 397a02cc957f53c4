/*
 * Requires every result to read itself from JSON and write itself to JSON, and fixes
 * describeContents at 0, meaning the parcel holds no file descriptors.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Base of the results the card service hands back: each result is a Parcelable that can also
 * be written to and read from JSON.
 */
public abstract class BaseResult implements Parcelable {

    public abstract void initWithJSONObject(JSONObject jsonObject);

    public abstract JSONObject toJSONObject();

    @Override
    public int describeContents() {
        return 0;
    }
}
