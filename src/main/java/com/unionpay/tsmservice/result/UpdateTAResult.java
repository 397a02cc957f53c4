/*
 * Carries no data of its own: the Parcel constructor reads nothing and writeToParcel writes
 * nothing. toJSONObject returns a new empty object, and initWithJSONObject ignores its argument,
 * including null.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UpdateTAResult extends BaseResult
    implements Parcelable {
  @SuppressWarnings("rawtypes")
public static final Parcelable.Creator<UpdateTAResult> CREATOR =
      new Parcelable.Creator<UpdateTAResult>() {
        @Override
        public UpdateTAResult createFromParcel(Parcel in) {
		return new UpdateTAResult(in);
        }

        @Override
        public UpdateTAResult[] newArray(int size) {
		return new UpdateTAResult[size];
        }
      };

  public UpdateTAResult() {}

  /**
   * Reads nothing, matching writeToParcel, which writes nothing; adding a field requires changing
   * both.
   */
  public UpdateTAResult(Parcel in) {}

  public int describeContents() {
    return 0;
  }

  public void initWithJSONObject(JSONObject jsonObject) {}

  public JSONObject toJSONObject() {
    JSONObject jsonObject = new JSONObject();
    return jsonObject;
  }

  public void writeToParcel(Parcel out, int flags) {}
}
