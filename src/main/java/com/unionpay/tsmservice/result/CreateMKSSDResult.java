/*
 * A result type with no fields of its own: its Parcel form writes and reads nothing,
 * initWithJSONObject ignores its input, and toJSONObject returns a new empty object on each call.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CreateMKSSDResult extends BaseResult implements Parcelable {
   public static final Creator<CreateMKSSDResult> CREATOR = new Creator<CreateMKSSDResult>() {
      public CreateMKSSDResult createFromParcel(Parcel parcel) {
         return new CreateMKSSDResult(parcel);
      }

      public CreateMKSSDResult[] newArray(int size) {
         return new CreateMKSSDResult[size];
      }
   };

   public CreateMKSSDResult() {
   }

   /**
    * Reads nothing, which matches writeToParcel, so the parcel position is left where it was.
    */
   public CreateMKSSDResult(Parcel parcel) {
   }

   public int describeContents() {
      return 0;
   }

   public void initWithJSONObject(JSONObject object) {
   }

   public JSONObject toJSONObject() {
      return new JSONObject();
   }

   public void writeToParcel(Parcel parcel, int flags) {
   }
}
