/*
 * Holds an alias type string and an array of app detail entries, moved between processes by Parcel
 * and partly mirrored to JSON. The Parcel path carries both fields in a fixed order, string then
 * typed array. The JSON path carries only the alias type, so mSeAppDetails crosses only by Parcel.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import com.unionpay.tsmservice.data.SeAppDetail;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the AcquireSeAppList call of the card service.
 */
public class AcquireSeAppListResult extends BaseResult {
    public String mSeAliasType;
    public SeAppDetail[] mSeAppDetails;

    public AcquireSeAppListResult() {
    }

    public AcquireSeAppListResult(Parcel in) {
        mSeAliasType = in.readString();
        // A null array written by writeTypedArray comes back as null, not as an empty array.
        mSeAppDetails = in.createTypedArray(SeAppDetail.CREATOR);
    }

    public static final Parcelable.Creator<AcquireSeAppListResult> CREATOR = new Parcelable.Creator<AcquireSeAppListResult>() {
        @Override
        public AcquireSeAppListResult createFromParcel(Parcel in) {
            return new AcquireSeAppListResult(in);
        }

        @Override
        public AcquireSeAppListResult[] newArray(int size) {
            return new AcquireSeAppListResult[size];
        }
    };

    public String getSeAliasType() {
        return mSeAliasType;
    }

    public void setSeAliasType(String seAliasType) {
        mSeAliasType = seAliasType;
    }

    public SeAppDetail[] getSeAppDetails() {
        return mSeAppDetails;
    }

    public void setSeAppDetails(SeAppDetail[] seAppDetails) {
        mSeAppDetails = seAppDetails;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSeAliasType);
        dest.writeTypedArray(mSeAppDetails, flags);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing key sets the alias type to null, and mSeAppDetails is left as it was.
        mSeAliasType = jsonObject.optString("seAliasType", null);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a null value removes the key, so an unset alias type is left out of the
            // output.
            jsonObject.put("seAliasType", mSeAliasType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
