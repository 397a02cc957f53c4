/*
 * Holds the status report for adding a card: two ints, three booleans, ten strings and a list of
 * channel ints. It moves them through a Parcel and through JSON. writeToParcel and the Parcel
 * constructor share one strict order that must stay in step. The JSON form uses one key per field,
 * named like the field without its m prefix. initWithJSONObject resets every scalar field from the
 * object, but touches the channel list only when an array is present.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the QueryVendorPayStatusForAddingCard call of the card service.
 */
public class QueryVendorPayStatusForAddingCardResult extends BaseResult {
    /**
     * A JSON object without vendorPayStatus gives 0.
     */
    public int mVendorPayStatus;
    public String mVendorPayName;
    public String mVendorPayAliasType;
    public int mCardNumber;
    /**
     * These three flags become false when their JSON keys are missing, and they travel through the
     * Parcel as the ints 1 and 0.
     */
    public boolean mMaxCardNumReached;
    public boolean mCreateSSD;
    public boolean mNfcEnable;
    public String mErrorDesc;
    public String mAccountStatus;
    public String mLoginStatus;
    public String mPasswordForPayStatus;
    public String mPayWithNFCStatus;
    public String mUnsupportedDesc;
    public String mGuideType;
    public String mNfcStatus;
    /**
     * May be null. It is replaced only when the JSON holds a getCardInfoChannels array, and it is
     * left out of the JSON output when null.
     */
    public ArrayList<Integer> mGetCardInfoChannels;

    public QueryVendorPayStatusForAddingCardResult() {
    }

    public QueryVendorPayStatusForAddingCardResult(Parcel in) {
        mVendorPayStatus = in.readInt();
        mVendorPayName = in.readString();
        mVendorPayAliasType = in.readString();
        mCardNumber = in.readInt();
        // Any nonzero int reads as true, matching the 1 or 0 that writeToParcel writes for each
        // flag.
        mMaxCardNumReached = in.readInt() != 0;
        mCreateSSD = in.readInt() != 0;
        mNfcEnable = in.readInt() != 0;
        mErrorDesc = in.readString();
        mAccountStatus = in.readString();
        mLoginStatus = in.readString();
        mPasswordForPayStatus = in.readString();
        mPayWithNFCStatus = in.readString();
        mUnsupportedDesc = in.readString();
        mGuideType = in.readString();
        mNfcStatus = in.readString();
        // Uses the Integer class loader for the elements. A null list written by writeList reads
        // back as null, not as an empty list.
        mGetCardInfoChannels = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<QueryVendorPayStatusForAddingCardResult> CREATOR = new Parcelable.Creator<QueryVendorPayStatusForAddingCardResult>() {
        @Override
        public QueryVendorPayStatusForAddingCardResult createFromParcel(Parcel in) {
            return new QueryVendorPayStatusForAddingCardResult(in);
        }

        @Override
        public QueryVendorPayStatusForAddingCardResult[] newArray(int size) {
            return new QueryVendorPayStatusForAddingCardResult[size];
        }
    };

    public int getVendorPayStatus() {
        return mVendorPayStatus;
    }

    public void setVendorPayStatus(int vendorPayStatus) {
        mVendorPayStatus = vendorPayStatus;
    }

    public String getVendorPayName() {
        return mVendorPayName;
    }

    public void setVendorPayName(String vendorPayName) {
        mVendorPayName = vendorPayName;
    }

    public String getVendorPayAliasType() {
        return mVendorPayAliasType;
    }

    public void setVendorPayAliasType(String vendorPayAliasType) {
        mVendorPayAliasType = vendorPayAliasType;
    }

    public int getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(int cardNumber) {
        mCardNumber = cardNumber;
    }

    public boolean isMaxCardNumReached() {
        return mMaxCardNumReached;
    }

    public void setMaxCardNumReached(boolean maxCardNumReached) {
        mMaxCardNumReached = maxCardNumReached;
    }

    public boolean isCreateSSD() {
        return mCreateSSD;
    }

    public void setCreateSSD(boolean createSSD) {
        mCreateSSD = createSSD;
    }

    public boolean isNfcEnable() {
        return mNfcEnable;
    }

    public void setNfcEnable(boolean nfcEnable) {
        mNfcEnable = nfcEnable;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        mErrorDesc = errorDesc;
    }

    public String getAccountStatus() {
        return mAccountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        mAccountStatus = accountStatus;
    }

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

    public String getUnsupportedDesc() {
        return mUnsupportedDesc;
    }

    public void setUnsupportedDesc(String unsupportedDesc) {
        mUnsupportedDesc = unsupportedDesc;
    }

    public String getGuideType() {
        return mGuideType;
    }

    public void setGuideType(String guideType) {
        mGuideType = guideType;
    }

    public String getNfcStatus() {
        return mNfcStatus;
    }

    public void setNfcStatus(String nfcStatus) {
        mNfcStatus = nfcStatus;
    }

    public ArrayList<Integer> getGetCardInfoChannels() {
        return mGetCardInfoChannels;
    }

    public void setGetCardInfoChannels(ArrayList<Integer> getCardInfoChannels) {
        mGetCardInfoChannels = getCardInfoChannels;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mVendorPayStatus);
        dest.writeString(mVendorPayName);
        dest.writeString(mVendorPayAliasType);
        dest.writeInt(mCardNumber);
        // Booleans are stored as ints here and read back with a nonzero test in the Parcel
        // constructor.
        dest.writeInt(mMaxCardNumReached ? 1 : 0);
        dest.writeInt(mCreateSSD ? 1 : 0);
        dest.writeInt(mNfcEnable ? 1 : 0);
        dest.writeString(mErrorDesc);
        dest.writeString(mAccountStatus);
        dest.writeString(mLoginStatus);
        dest.writeString(mPasswordForPayStatus);
        dest.writeString(mPayWithNFCStatus);
        dest.writeString(mUnsupportedDesc);
        dest.writeString(mGuideType);
        dest.writeString(mNfcStatus);
        // Writes the size and then each element with a type tag. A null list writes a marker that
        // makes readArrayList return null.
        dest.writeList(mGetCardInfoChannels);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        // A null object leaves every field, the list included, unchanged.
        if (jsonObject == null) {
            return;
        }
        // Missing keys give 0. Numeric strings are converted, so "7" gives 7.
        mVendorPayStatus = jsonObject.optInt("vendorPayStatus");
        mVendorPayName = jsonObject.optString("vendorPayName", null);
        mVendorPayAliasType = jsonObject.optString("vendorPayAliasType", null);
        mCardNumber = jsonObject.optInt("cardNumber");
        // Missing keys give false. A string "true" or "false", in any letter case, is also
        // accepted.
        mMaxCardNumReached = jsonObject.optBoolean("maxCardNumReached");
        mCreateSSD = jsonObject.optBoolean("createSSD");
        mNfcEnable = jsonObject.optBoolean("nfcEnable");
        // Each missing string key sets its field to null, even if the field held a value before.
        mErrorDesc = jsonObject.optString("errorDesc", null);
        mAccountStatus = jsonObject.optString("accountStatus", null);
        mLoginStatus = jsonObject.optString("loginStatus", null);
        mPasswordForPayStatus = jsonObject.optString("passwordForPayStatus", null);
        mPayWithNFCStatus = jsonObject.optString("payWithNFCStatus", null);
        mUnsupportedDesc = jsonObject.optString("unsupportedDesc", null);
        mGuideType = jsonObject.optString("guideType", null);
        mNfcStatus = jsonObject.optString("nfcStatus", null);
        // optJSONArray returns null when the key is absent or not an array. In that case the
        // existing list is kept.
        JSONArray channels = jsonObject.optJSONArray("getCardInfoChannels");
        if (channels != null) {
            // A new list replaces the old one rather than appending to it.
            mGetCardInfoChannels = new ArrayList<>();
            for (int i = 0; i < channels.length(); i++) {
                // Non-numeric entries fall back to 0. For example, [1, "2", true] gives the list
                // 1, 2, 0.
                mGetCardInfoChannels.add(channels.optInt(i));
            }
        }
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Ints and booleans are always written, while put drops any string whose value is
            // null.
            jsonObject.put("vendorPayStatus", mVendorPayStatus);
            jsonObject.put("vendorPayName", mVendorPayName);
            jsonObject.put("vendorPayAliasType", mVendorPayAliasType);
            jsonObject.put("cardNumber", mCardNumber);
            jsonObject.put("maxCardNumReached", mMaxCardNumReached);
            jsonObject.put("createSSD", mCreateSSD);
            jsonObject.put("nfcEnable", mNfcEnable);
            jsonObject.put("errorDesc", mErrorDesc);
            jsonObject.put("accountStatus", mAccountStatus);
            jsonObject.put("loginStatus", mLoginStatus);
            jsonObject.put("passwordForPayStatus", mPasswordForPayStatus);
            jsonObject.put("payWithNFCStatus", mPayWithNFCStatus);
            jsonObject.put("unsupportedDesc", mUnsupportedDesc);
            jsonObject.put("guideType", mGuideType);
            jsonObject.put("nfcStatus", mNfcStatus);
            // The explicit check leaves the key out for a null list. A list of 3 and 5 becomes the
            // array [3,5].
            if (mGetCardInfoChannels != null) {
                jsonObject.put("getCardInfoChannels", new JSONArray(mGetCardInfoChannels));
            }
        } catch (JSONException e) {
            // If put throws, the stack trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
