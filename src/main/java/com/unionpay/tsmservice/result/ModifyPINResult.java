/*
 * Holds a single reserve string and carries it through a Parcel, a JSONObject under the key
 * "reserve", and a debug string.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPINResult extends BaseResult implements Parcelable {
   /**
    * Parcelable factory that delegates to the Parcel constructor; newArray returns a null-filled
    * array.
    */
   public static final Creator<ModifyPINResult> CREATOR = new Creator<ModifyPINResult>() {
      public ModifyPINResult createFromParcel(Parcel parcel) {
         return new ModifyPINResult(parcel);
      }

      public ModifyPINResult[] newArray(int size) {
         return new ModifyPINResult[size];
      }
   };
   public String mReserve;

   public ModifyPINResult() {
   }

   /**
    * Reads the single string that writeToParcel writes, so both sides stay aligned; a null written
    * value reads back as null.
    */
   public ModifyPINResult(Parcel parcel) {
      this.mReserve = parcel.readString();
   }

   public int describeContents() {
      return 0;
   }

   public String getReserve() {
      return this.mReserve;
   }

   public void initWithJSONObject(JSONObject object) {
      // Null input changes nothing, and a missing key sets mReserve to "" rather than null.
      if(object != null) {
         this.setReserve(object.optString("reserve", ""));
      }

   }

   public void setReserve(String reserve) {
      this.mReserve = reserve;
   }

   public JSONObject toJSONObject() {
      // When mReserve is null the key is removed, so an instance built with the no-argument
      // constructor gives {}.
      JSONObject object = new JSONObject();

      try {
         object.put("reserve", this.mReserve);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return object;
   }

   public String toString() {
      // A null mReserve prints as ModifyPINResult{mReserve='null'}.
      StringBuilder builder = new StringBuilder("ModifyPINResult{mReserve=\'");
      builder.append(this.mReserve);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.mReserve);
   }
}
