/*
 * Holds issuer details for a card bin (id, name, icon and terms URLs, and card type) plus a
 * QR-support flag, and moves them by Parcel and by JSON. Five strings travel in a fixed order,
 * followed by the flag, which Parcel stores as an int and JSON as a boolean.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the CheckBin call of the card service.
 */
public class CheckBinResult extends BaseResult {
    public String mIssuerId;
    public String mIssuerName;
    public String mIssuerIconUrl;
    public String mIssuerTcUrl;
    public String mCardType;
    public boolean mSupportQr;

    public CheckBinResult() {
    }

    public CheckBinResult(Parcel in) {
        mIssuerId = in.readString();
        mIssuerName = in.readString();
        mIssuerIconUrl = in.readString();
        mIssuerTcUrl = in.readString();
        mCardType = in.readString();
        // Any non-zero int reads as true; writeToParcel only writes 1 or 0, so a true flag goes
        // out as 1 and comes back as true.
        mSupportQr = in.readInt() != 0;
    }

    public static final Parcelable.Creator<CheckBinResult> CREATOR = new Parcelable.Creator<CheckBinResult>() {
        @Override
        public CheckBinResult createFromParcel(Parcel in) {
            return new CheckBinResult(in);
        }

        @Override
        public CheckBinResult[] newArray(int size) {
            return new CheckBinResult[size];
        }
    };

    public String getIssuerId() {
        return mIssuerId;
    }

    public void setIssuerId(String issuerId) {
        mIssuerId = issuerId;
    }

    public String getIssuerName() {
        return mIssuerName;
    }

    public void setIssuerName(String issuerName) {
        mIssuerName = issuerName;
    }

    public String getIssuerIconUrl() {
        return mIssuerIconUrl;
    }

    public void setIssuerIconUrl(String issuerIconUrl) {
        mIssuerIconUrl = issuerIconUrl;
    }

    public String getIssuerTcUrl() {
        return mIssuerTcUrl;
    }

    public void setIssuerTcUrl(String issuerTcUrl) {
        mIssuerTcUrl = issuerTcUrl;
    }

    public String getCardType() {
        return mCardType;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }

    public boolean isSupportQr() {
        return mSupportQr;
    }

    public void setSupportQr(boolean supportQr) {
        mSupportQr = supportQr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIssuerId);
        dest.writeString(mIssuerName);
        dest.writeString(mIssuerIconUrl);
        dest.writeString(mIssuerTcUrl);
        dest.writeString(mCardType);
        // The flag is written last to match the constructor, which reads it after the five
        // strings.
        dest.writeInt(mSupportQr ? 1 : 0);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Missing string keys become null, so a partial object resets the fields it leaves out.
        mIssuerId = jsonObject.optString("issuerId", null);
        mIssuerName = jsonObject.optString("issuerName", null);
        mIssuerIconUrl = jsonObject.optString("issuerIconUrl", null);
        mIssuerTcUrl = jsonObject.optString("issuerTcUrl", null);
        mCardType = jsonObject.optString("cardType", null);
        // A missing or non-boolean supportQr reads as false, and org.json also accepts the strings
        // true and false in any case.
        mSupportQr = jsonObject.optBoolean("supportQr");
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // String fields that are null are omitted, while supportQr is always written as a JSON
            // boolean.
            jsonObject.put("issuerId", mIssuerId);
            jsonObject.put("issuerName", mIssuerName);
            jsonObject.put("issuerIconUrl", mIssuerIconUrl);
            jsonObject.put("issuerTcUrl", mIssuerTcUrl);
            jsonObject.put("cardType", mCardType);
            jsonObject.put("supportQr", mSupportQr);
        } catch (JSONException e) {
            // On failure the stack trace is printed and the partly filled object is returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
