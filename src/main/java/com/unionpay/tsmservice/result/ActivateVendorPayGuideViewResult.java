/*
 * Carries three status strings for a guide view (login, pay password and NFC pay) and converts
 * them both to a Parcel and to JSON. Both paths use the same three fields. The Parcel order must
 * match between the constructor and writeToParcel, and the JSON keys must match between
 * initWithJSONObject and toJSONObject for a round trip to work.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the ActivateVendorPayGuideView call of the card service.
 */
public class ActivateVendorPayGuideViewResult extends BaseResult {
    public String mLoginStatus;
    public String mPasswordForPayStatus;
    public String mPayWithNFCStatus;

    public ActivateVendorPayGuideViewResult() {
    }

    /**
     * The order is login, password, NFC; swapping two lines here without doing the same in
     * writeToParcel would put each value into the wrong field.
     */
    public ActivateVendorPayGuideViewResult(Parcel in) {
        mLoginStatus = in.readString();
        mPasswordForPayStatus = in.readString();
        mPayWithNFCStatus = in.readString();
    }

    public static final Parcelable.Creator<ActivateVendorPayGuideViewResult> CREATOR = new Parcelable.Creator<ActivateVendorPayGuideViewResult>() {
        @Override
        public ActivateVendorPayGuideViewResult createFromParcel(Parcel in) {
            return new ActivateVendorPayGuideViewResult(in);
        }

        @Override
        public ActivateVendorPayGuideViewResult[] newArray(int size) {
            return new ActivateVendorPayGuideViewResult[size];
        }
    };

    public String getLoginStatus() {
        return mLoginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        mLoginStatus = loginStatus;
    }

    public String getPasswordForPayStatus() {
        return mPasswordForPayStatus;
    }

    public void setPasswordForPayStatus(String passwordForPayStatus) {
        mPasswordForPayStatus = passwordForPayStatus;
    }

    public String getPayWithNFCStatus() {
        return mPayWithNFCStatus;
    }

    public void setPayWithNFCStatus(String payWithNFCStatus) {
        mPayWithNFCStatus = payWithNFCStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLoginStatus);
        dest.writeString(mPasswordForPayStatus);
        dest.writeString(mPayWithNFCStatus);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        // A null object leaves every field as it was instead of clearing it.
        if (jsonObject == null) {
            return;
        }
        // Each missing key becomes null, and a value that is present but not a string, such as a
        // number, is stored in its string form.
        mLoginStatus = jsonObject.optString("loginStatus", null);
        mPasswordForPayStatus = jsonObject.optString("passwordForPayStatus", null);
        mPayWithNFCStatus = jsonObject.optString("payWithNFCStatus", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null fields are dropped from the object rather than written as JSON null, so a
            // missing key on the way back in gives null again.
            jsonObject.put("loginStatus", mLoginStatus);
            jsonObject.put("passwordForPayStatus", mPasswordForPayStatus);
            jsonObject.put("payWithNFCStatus", mPayWithNFCStatus);
        } catch (JSONException e) {
            // The exception is only printed, and the keys put so far are still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
