/*
 * Wraps one UpdateInfo for transfer through a Parcel. Only the Parcel path carries data. The JSON
 * methods leave the field alone and produce an empty object.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import com.unionpay.tsmservice.data.UpdateInfo;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the Init call of the card service.
 */
public class InitResult extends BaseResult {
    public UpdateInfo mUpdateInfo;

    public InitResult() {
    }

    public InitResult(Parcel in) {
        // The UpdateInfo class loader resolves the class name that writeParcelable stored. A null
        // written there reads back as null.
        mUpdateInfo = in.readParcelable(UpdateInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<InitResult> CREATOR = new Parcelable.Creator<InitResult>() {
        @Override
        public InitResult createFromParcel(Parcel in) {
            return new InitResult(in);
        }

        @Override
        public InitResult[] newArray(int size) {
            return new InitResult[size];
        }
    };

    public UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name and then the object's own data, passing the flags on.
        dest.writeParcelable(mUpdateInfo, flags);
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
