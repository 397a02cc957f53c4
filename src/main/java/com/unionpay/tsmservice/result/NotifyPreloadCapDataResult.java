/*
 * Carries a single string, mReserve, across process boundaries and to and from JSON. Android
 * rebuilds an instance through CREATOR, which calls the Parcel constructor. That constructor must
 * read the string written by writeToParcel. initWithJSONObject and toJSONObject both map the field
 * to the "reserve" key.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyPreloadCapDataResult extends BaseResult
    implements Parcelable {
  /**
   * Android's Parcel unmarshalling looks up this static field by the exact name CREATOR; renaming
   * it or making it non-public stops instances being read back from a Parcel.
   */
  @SuppressWarnings("rawtypes")
public static final Parcelable.Creator<NotifyPreloadCapDataResult> CREATOR =
      new Parcelable.Creator<NotifyPreloadCapDataResult>() {
        @Override
        public NotifyPreloadCapDataResult createFromParcel(Parcel in) {
          return new NotifyPreloadCapDataResult(in);
        }

        @Override
        public NotifyPreloadCapDataResult[] newArray(int size) {
          return new NotifyPreloadCapDataResult[size];
        }
      };

  public String mReserve;

  public NotifyPreloadCapDataResult() {}

  public NotifyPreloadCapDataResult(Parcel in) {
    mReserve = in.readString();
  }

  public int describeContents() {
    return 0;
  }

  public String getReserve() {
    return this.mReserve;
  }

  /**
   * A null argument returns early and leaves mReserve as it was; an object without a "reserve" key
   * sets it to "" rather than null.
   */
  public void initWithJSONObject(JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    setReserve(jsonObject.optString("reserve", ""));
  }

  public void setReserve(String reserve) {
    this.mReserve = reserve;
  }

  public JSONObject toJSONObject() {
    JSONObject jsonObject = new JSONObject();
    try {
      // org.json's put with a null value removes the key, so a null mReserve produces {} and
      // reading that back yields "".
      jsonObject.put("reserve", this.mReserve);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public String toString() {
    final StringBuilder sb = new StringBuilder("NotifyPreloadCapDataResult{");
    sb.append("mReserve='").append(this.mReserve).append('\'');
    sb.append('}');
    return sb.toString();
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.mReserve);
  }
}
