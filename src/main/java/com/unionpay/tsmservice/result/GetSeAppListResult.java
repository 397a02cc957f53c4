/*
 * Holds an alias-type string and an array of SeAppListItem. Through a Parcel both travel, the
 * string first and then the typed array, and the constructor must read them in that order. Through
 * JSON, only the alias type under seAliasType is read and written. The item array is carried by
 * the Parcel form alone.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import com.unionpay.tsmservice.data.SeAppListItem;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the GetSeAppList call of the card service.
 */
public class GetSeAppListResult extends BaseResult {
    public String mSeAliasType;
    public SeAppListItem[] mSeAppList;

    public GetSeAppListResult() {
    }

    public GetSeAppListResult(Parcel in) {
        mSeAliasType = in.readString();
        // createTypedArray rebuilds each element with SeAppListItem.CREATOR. A null array written
        // by writeTypedArray comes back as null rather than empty.
        mSeAppList = in.createTypedArray(SeAppListItem.CREATOR);
    }

    public static final Parcelable.Creator<GetSeAppListResult> CREATOR = new Parcelable.Creator<GetSeAppListResult>() {
        @Override
        public GetSeAppListResult createFromParcel(Parcel in) {
            return new GetSeAppListResult(in);
        }

        @Override
        public GetSeAppListResult[] newArray(int size) {
            return new GetSeAppListResult[size];
        }
    };

    public String getSeAliasType() {
        return mSeAliasType;
    }

    public void setSeAliasType(String seAliasType) {
        mSeAliasType = seAliasType;
    }

    public SeAppListItem[] getSeAppList() {
        return mSeAppList;
    }

    public void setSeAppList(SeAppListItem[] seAppList) {
        mSeAppList = seAppList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSeAliasType);
        // Writes the length and then each item, marking null entries, so the positions of null
        // items are kept on the other side.
        dest.writeTypedArray(mSeAppList, flags);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing key gives null. mSeAppList is not touched here.
        mSeAliasType = jsonObject.optString("seAliasType", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("seAliasType", mSeAliasType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
