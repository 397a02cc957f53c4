/*
 * Holds the outcome of a transaction-details query: a tag string plus an array of
 * TransactionDetail entries. Both fields travel through the Parcel, the tag first and then the
 * typed array, so the Parcel constructor and writeToParcel must keep that order. The JSON form
 * covers only the tag under "lastUpdatedTag"; the array is neither read from nor written to JSON.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import com.unionpay.tsmservice.data.TransactionDetail;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the TransactionDetails call of the card service.
 */
public class TransactionDetailsResult extends BaseResult {
    public String mLastUpdatedTag;
    public TransactionDetail[] mTransactionDetails;

    public TransactionDetailsResult() {
    }

    public TransactionDetailsResult(Parcel in) {
        mLastUpdatedTag = in.readString();
        // createTypedArray builds each element with TransactionDetail.CREATOR and yields null when
        // writeTypedArray was given a null array.
        mTransactionDetails = in.createTypedArray(TransactionDetail.CREATOR);
    }

    public static final Parcelable.Creator<TransactionDetailsResult> CREATOR = new Parcelable.Creator<TransactionDetailsResult>() {
        @Override
        public TransactionDetailsResult createFromParcel(Parcel in) {
            return new TransactionDetailsResult(in);
        }

        @Override
        public TransactionDetailsResult[] newArray(int size) {
            return new TransactionDetailsResult[size];
        }
    };

    public String getLastUpdatedTag() {
        return mLastUpdatedTag;
    }

    public void setLastUpdatedTag(String lastUpdatedTag) {
        mLastUpdatedTag = lastUpdatedTag;
    }

    public TransactionDetail[] getTransactionDetails() {
        return mTransactionDetails;
    }

    public void setTransactionDetails(TransactionDetail[] transactionDetails) {
        mTransactionDetails = transactionDetails;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLastUpdatedTag);
        // The flags are handed on to each element's own writeToParcel.
        dest.writeTypedArray(mTransactionDetails, flags);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A null object returns early and keeps the current values; an absent key sets the tag to
        // null, and the details array is never touched here.
        mLastUpdatedTag = jsonObject.optString("lastUpdatedTag", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastUpdatedTag", mLastUpdatedTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
