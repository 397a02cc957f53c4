/*
 * Wraps one VirtualCardInfo object for transfer through a Parcel. Only the Parcel path carries
 * data. initWithJSONObject ignores its argument, and toJSONObject always returns a new empty
 * object.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;
import com.unionpay.tsmservice.data.VirtualCardInfo;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Result of the GetCardInfoBySpay call of the card service.
 */
public class GetCardInfoBySpayResult extends BaseResult {
    public VirtualCardInfo mVirtualCardInfo;

    public GetCardInfoBySpayResult() {
    }

    public GetCardInfoBySpayResult(Parcel in) {
        // The VirtualCardInfo class loader resolves the class name that writeParcelable stored. A
        // null written there reads back as null.
        mVirtualCardInfo = in.readParcelable(VirtualCardInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetCardInfoBySpayResult> CREATOR = new Parcelable.Creator<GetCardInfoBySpayResult>() {
        @Override
        public GetCardInfoBySpayResult createFromParcel(Parcel in) {
            return new GetCardInfoBySpayResult(in);
        }

        @Override
        public GetCardInfoBySpayResult[] newArray(int size) {
            return new GetCardInfoBySpayResult[size];
        }
    };

    public VirtualCardInfo getVirtualCardInfo() {
        return mVirtualCardInfo;
    }

    public void setVirtualCardInfo(VirtualCardInfo virtualCardInfo) {
        mVirtualCardInfo = virtualCardInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the object's class name followed by its own data, and passes the flags on to it.
        dest.writeParcelable(mVirtualCardInfo, flags);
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
