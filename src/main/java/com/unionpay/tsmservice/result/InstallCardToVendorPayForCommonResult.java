/*
 * Carries seven strings about an installed card and moves them through a Parcel or JSON.
 * writeToParcel and the Parcel constructor share one fixed order, from mMPanId to mLast4FPan. Both
 * must change together when a field is added, removed or moved, or every later value lands in the
 * wrong field. Each JSON key is the field name without its leading m, except mMPanId, whose key is
 * mPanId.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the InstallCardToVendorPayForCommon call of the card service.
 */
public class InstallCardToVendorPayForCommonResult extends BaseResult {
    /**
     * Stored under the JSON key mPanId, and read and written first in the Parcel.
     */
    public String mMPanId;
    public String mAppAid;
    public String mCardType;
    public String mCardStatus;
    public String mDeviceType;
    public String mLast4DPan;
    public String mLast4FPan;

    public InstallCardToVendorPayForCommonResult() {
    }

    public InstallCardToVendorPayForCommonResult(Parcel in) {
        // A Parcel written in a different order gives shifted values rather than an error, because
        // strings carry no field tag.
        mMPanId = in.readString();
        mAppAid = in.readString();
        mCardType = in.readString();
        mCardStatus = in.readString();
        mDeviceType = in.readString();
        mLast4DPan = in.readString();
        mLast4FPan = in.readString();
    }

    public static final Parcelable.Creator<InstallCardToVendorPayForCommonResult> CREATOR = new Parcelable.Creator<InstallCardToVendorPayForCommonResult>() {
        @Override
        public InstallCardToVendorPayForCommonResult createFromParcel(Parcel in) {
            return new InstallCardToVendorPayForCommonResult(in);
        }

        @Override
        public InstallCardToVendorPayForCommonResult[] newArray(int size) {
            return new InstallCardToVendorPayForCommonResult[size];
        }
    };

    public String getMPanId() {
        return mMPanId;
    }

    public void setMPanId(String mPanId) {
        mMPanId = mPanId;
    }

    public String getAppAid() {
        return mAppAid;
    }

    public void setAppAid(String appAid) {
        mAppAid = appAid;
    }

    public String getCardType() {
        return mCardType;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }

    public String getCardStatus() {
        return mCardStatus;
    }

    public void setCardStatus(String cardStatus) {
        mCardStatus = cardStatus;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public String getLast4DPan() {
        return mLast4DPan;
    }

    public void setLast4DPan(String last4DPan) {
        mLast4DPan = last4DPan;
    }

    public String getLast4FPan() {
        return mLast4FPan;
    }

    public void setLast4FPan(String last4FPan) {
        mLast4FPan = last4FPan;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString call pairs with the readString at the same position in the Parcel
        // constructor.
        dest.writeString(mMPanId);
        dest.writeString(mAppAid);
        dest.writeString(mCardType);
        dest.writeString(mCardStatus);
        dest.writeString(mDeviceType);
        dest.writeString(mLast4DPan);
        dest.writeString(mLast4FPan);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        // A null object keeps all seven current values.
        if (jsonObject == null) {
            return;
        }
        // A missing key sets its field to null even if the field held a value before. This differs
        // from the null-object case, which changes nothing.
        mMPanId = jsonObject.optString("mPanId", null);
        mAppAid = jsonObject.optString("appAid", null);
        mCardType = jsonObject.optString("cardType", null);
        mCardStatus = jsonObject.optString("cardStatus", null);
        mDeviceType = jsonObject.optString("deviceType", null);
        mLast4DPan = jsonObject.optString("last4DPan", null);
        mLast4FPan = jsonObject.optString("last4FPan", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // put drops any key whose value is null, so the object holds only the non-null fields.
        // Feeding it back to initWithJSONObject turns those absent keys into nulls again.
        try {
            jsonObject.put("mPanId", mMPanId);
            jsonObject.put("appAid", mAppAid);
            jsonObject.put("cardType", mCardType);
            jsonObject.put("cardStatus", mCardStatus);
            jsonObject.put("deviceType", mDeviceType);
            jsonObject.put("last4DPan", mLast4DPan);
            jsonObject.put("last4FPan", mLast4FPan);
        } catch (JSONException e) {
            // If put throws, the stack trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
