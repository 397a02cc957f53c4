/*
 * Carries one string, mReserve, through a Parcel or JSON. CREATOR calls the Parcel constructor,
 * which reads back the string writeToParcel wrote. Both JSON methods use the "reserve" key.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPINResult extends BaseResult
    implements Parcelable {
  @SuppressWarnings("rawtypes")
public static final Parcelable.Creator<SetPINResult> CREATOR =
      new Parcelable.Creator<SetPINResult>() {
        @Override
        public SetPINResult createFromParcel(Parcel in) {
		return new SetPINResult(in);
        }

        @Override
        public SetPINResult[] newArray(int size) {
		return new SetPINResult[size];
        }
      };

  public String mReserve;

  public SetPINResult() {}

  /**
   * Reads the single string written by writeToParcel; any extra field must be added to both in the
   * same order.
   */
  public SetPINResult(Parcel in) {
    mReserve = in.readString();
  }

  public int describeContents() {
    return 0;
  }

  public String getReserve() {
    return this.mReserve;
  }

  /**
   * Returns early on null, keeping the current value; an absent key sets mReserve to "".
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
      // If mReserve is null, put removes the key, so the returned object is empty.
      jsonObject.put("reserve", this.mReserve);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public String toString() {
    final StringBuilder sb = new StringBuilder("SetPINResult{");
    sb.append("mReserve='").append(this.mReserve).append('\'');
    sb.append('}');
    return sb.toString();
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.mReserve);
  }
}
