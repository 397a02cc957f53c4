/*
 * Holds a serial number and a reserve string and moves them through a Parcel or a JSON object.
 * writeToParcel writes mSerialNumber then mReserve, and the Parcel constructor reads them back in
 * that same order; CREATOR is the entry Android uses to invoke that constructor. JSON uses the
 * keys "serialNumber" and "reserve", and a fresh instance made with the no-argument constructor
 * holds null in both.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerySerialNumberResult extends BaseResult
    implements Parcelable {
  @SuppressWarnings("rawtypes")
public static final Parcelable.Creator<QuerySerialNumberResult> CREATOR =
      new Parcelable.Creator<QuerySerialNumberResult>() {
        @Override
        public QuerySerialNumberResult createFromParcel(Parcel in) {
          return new QuerySerialNumberResult(in);
        }

        @Override
        public QuerySerialNumberResult[] newArray(int size) {
          return new QuerySerialNumberResult[size];
        }
      };

  public String mSerialNumber;
  public String mReserve;

  public QuerySerialNumberResult() {}

  /**
   * Reads positionally: swapping these two lines would put the serial number into mReserve and
   * vice versa.
   */
  public QuerySerialNumberResult(Parcel in) {
    mSerialNumber = in.readString();
    mReserve = in.readString();
  }

  public int describeContents() {
    return 0;
  }

  public String getReserve() {
    return this.mReserve;
  }

  public String getSerialNumber() {
    return this.mSerialNumber;
  }

  /**
   * Null input is ignored; missing keys become "", so {} leaves both fields as "" rather than
   * null.
   */
  public void initWithJSONObject(JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    setSerialNumber(jsonObject.optString("serialNumber", ""));
    setReserve(jsonObject.optString("reserve", ""));
  }

  public void setReserve(String reserve) {
    this.mReserve = reserve;
  }

  public void setSerialNumber(String serialNumber) {
    this.mSerialNumber = serialNumber;
  }

  public JSONObject toJSONObject() {
    JSONObject jsonObject = new JSONObject();
    // Keys here must match those read in initWithJSONObject for a JSON round trip to restore the
    // fields; a null field is omitted and comes back as "".
    try {
      jsonObject.put("serialNumber", this.mSerialNumber);
      jsonObject.put("reserve", this.mReserve);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public String toString() {
    final StringBuilder sb = new StringBuilder("QuerySerialNumberResult{");
    sb.append("mSerialNumber='").append(this.mSerialNumber).append('\'');
    sb.append(", mReserve='").append(this.mReserve).append('\'');
    sb.append('}');
    return sb.toString();
  }

  /**
   * Each added field needs a matching write here and read in the Parcel constructor at the same
   * position.
   */
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.mSerialNumber);
    out.writeString(this.mReserve);
  }
}
