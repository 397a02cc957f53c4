/*
 * Holds a device risk value and a reserve string, moving both across a Parcel or to and from JSON.
 * Both transports handle mDeviceRisk first and mReserve second. CREATOR builds instances through
 * the Parcel constructor, which has to mirror the order in writeToParcel or the two values arrive
 * swapped. The JSON keys are "deviceRisk" and "reserve".
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryDeviceRiskResult extends BaseResult
    implements Parcelable {
  @SuppressWarnings("rawtypes")
public static final Parcelable.Creator<QueryDeviceRiskResult> CREATOR =
      new Parcelable.Creator<QueryDeviceRiskResult>() {
        @Override
        public QueryDeviceRiskResult createFromParcel(Parcel in) {
          return new QueryDeviceRiskResult(in);
        }

        @Override
        public QueryDeviceRiskResult[] newArray(int size) {
          return new QueryDeviceRiskResult[size];
        }
      };

  public String mDeviceRisk;
  public String mReserve;

  public QueryDeviceRiskResult() {}

  /**
   * Order must match writeToParcel exactly, since a Parcel holds values by position, not by name.
   */
  public QueryDeviceRiskResult(Parcel in) {
    mDeviceRisk = in.readString();
    mReserve = in.readString();
  }

  public int describeContents() {
    return 0;
  }

  public String getDeviceRisk() {
    return this.mDeviceRisk;
  }

  public String getReserve() {
    return this.mReserve;
  }

  /**
   * Null input returns with both fields unchanged; each absent key becomes "", so
   * {"deviceRisk":"x"} gives mDeviceRisk "x" and mReserve "".
   */
  public void initWithJSONObject(JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    setDeviceRisk(jsonObject.optString("deviceRisk", ""));
    setReserve(jsonObject.optString("reserve", ""));
  }

  public void setDeviceRisk(String deviceRisk) {
    this.mDeviceRisk = deviceRisk;
  }

  public void setReserve(String reserve) {
    this.mReserve = reserve;
  }

  public JSONObject toJSONObject() {
    JSONObject jsonObject = new JSONObject();
    // A null field is left out of the result, because put with a null value removes that key.
    try {
      jsonObject.put("deviceRisk", this.mDeviceRisk);
      jsonObject.put("reserve", this.mReserve);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * A null field prints as the text null inside the quotes, e.g.
   * QueryDeviceRiskResult{mDeviceRisk='null', mReserve='null'} for a fresh instance.
   */
  public String toString() {
    final StringBuilder sb = new StringBuilder("QueryDeviceRiskResult{");
    sb.append("mDeviceRisk='").append(this.mDeviceRisk).append('\'');
    sb.append(", mReserve='").append(this.mReserve).append('\'');
    sb.append('}');
    return sb.toString();
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.mDeviceRisk);
    out.writeString(this.mReserve);
  }
}
