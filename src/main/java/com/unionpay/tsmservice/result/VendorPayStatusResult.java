/*
 * Wraps the Bundle returned by a VendorPayStatus call for transfer across a Binder. writeToParcel
 * writes the Bundle and the Parcel constructor reads it back, which is all that CREATOR needs. The
 * JSON methods carry none of it: initWithJSONObject ignores its input and toJSONObject returns an
 * empty object.
 */
package com.unionpay.tsmservice.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the VendorPayStatus call of the card service.
 */
public class VendorPayStatusResult extends BaseResult {
    public Bundle mVendorPayStatusResult;

    public VendorPayStatusResult() {
    }

    public VendorPayStatusResult(Parcel in) {
        // Passing this class's loader lets Parcelables held inside the status Bundle be recreated;
        // a Bundle written as null on the other side reads back as null.
        mVendorPayStatusResult = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<VendorPayStatusResult> CREATOR = new Parcelable.Creator<VendorPayStatusResult>() {
        @Override
        public VendorPayStatusResult createFromParcel(Parcel in) {
            return new VendorPayStatusResult(in);
        }

        @Override
        public VendorPayStatusResult[] newArray(int size) {
            return new VendorPayStatusResult[size];
        }
    };

    public Bundle getVendorPayStatusResult() {
        return mVendorPayStatusResult;
    }

    public void setVendorPayStatusResult(Bundle vendorPayStatusResult) {
        mVendorPayStatusResult = vendorPayStatusResult;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mVendorPayStatusResult);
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
