/*
 * Carries a list of encrypted strings through a Parcel. The JSON methods do not touch the list:
 * initWithJSONObject leaves it unchanged, and toJSONObject always yields an empty object.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the EncryptData call of the card service.
 */
public class EncryptDataResult extends BaseResult {
    public List<String> mEncryptData;

    public EncryptDataResult() {
    }

    public EncryptDataResult(Parcel in) {
        // Builds a new ArrayList from the parcel, and a null list written by writeStringList reads
        // back as null.
        mEncryptData = in.createStringArrayList();
    }

    public static final Parcelable.Creator<EncryptDataResult> CREATOR = new Parcelable.Creator<EncryptDataResult>() {
        @Override
        public EncryptDataResult createFromParcel(Parcel in) {
            return new EncryptDataResult(in);
        }

        @Override
        public EncryptDataResult[] newArray(int size) {
            return new EncryptDataResult[size];
        }
    };

    public List<String> getEncryptData() {
        return mEncryptData;
    }

    public void setEncryptData(List<String> encryptData) {
        mEncryptData = encryptData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the count and then each string, which is the layout createStringArrayList
        // expects.
        dest.writeStringList(mEncryptData);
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
