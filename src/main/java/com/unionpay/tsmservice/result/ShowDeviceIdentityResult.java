/*
 * Carries one reserve string through a Parcel or a JSON object. CREATOR uses the Parcel
 * constructor to read back the string writeToParcel wrote. The "reserve" key is used in both JSON
 * directions.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowDeviceIdentityResult extends BaseResult
    implements Parcelable {
  @SuppressWarnings("rawtypes")
public static final Parcelable.Creator<ShowDeviceIdentityResult> CREATOR =
      new Parcelable.Creator<ShowDeviceIdentityResult>() {
        @Override
        public ShowDeviceIdentityResult createFromParcel(Parcel in) {
		return new ShowDeviceIdentityResult(in);
        }

        @Override
        public ShowDeviceIdentityResult[] newArray(int size) {
		return new ShowDeviceIdentityResult[size];
        }
      };

  public String mReserve;

  public ShowDeviceIdentityResult() {}

  /**
   * Must stay in step with writeToParcel; both handle exactly one string.
   */
  public ShowDeviceIdentityResult(Parcel in) {
    mReserve = in.readString();
  }

  public int describeContents() {
    return 0;
  }

  public String getReserve() {
    return this.mReserve;
  }

  /**
   * A null object is ignored; a missing "reserve" key gives "" rather than null.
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
      // A null mReserve removes the key instead of storing a JSON null, giving {}.
      jsonObject.put("reserve", this.mReserve);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public String toString() {
    final StringBuilder sb = new StringBuilder("ShowDeviceIdentityResult{");
    sb.append("mReserve='").append(this.mReserve).append('\'');
    sb.append('}');
    return sb.toString();
  }

  /**
   * Writes the only field; the Parcel constructor reads it back.
   */
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.mReserve);
  }
}
