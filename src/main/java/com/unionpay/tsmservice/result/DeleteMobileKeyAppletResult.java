/*
 * Holds a single reserve string and moves it between a Parcel, a JSONObject under the key
 * "reserve", and a debug string.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteMobileKeyAppletResult extends BaseResult implements Parcelable {
   public static final Creator<DeleteMobileKeyAppletResult> CREATOR = new Creator<DeleteMobileKeyAppletResult>() {
      public DeleteMobileKeyAppletResult createFromParcel(Parcel parcel) {
         return new DeleteMobileKeyAppletResult(parcel);
      }

      public DeleteMobileKeyAppletResult[] newArray(int size) {
         return new DeleteMobileKeyAppletResult[size];
      }
   };
   public String mReserve;

   public DeleteMobileKeyAppletResult() {
   }

   /**
    * Reads the one string that writeToParcel writes; a null written value reads back as null.
    */
   public DeleteMobileKeyAppletResult(Parcel parcel) {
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
      // A null mReserve is put as a removal, so the returned object is then {} rather than
      // {"reserve":null}.
      JSONObject object = new JSONObject();

      try {
         object.put("reserve", this.mReserve);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return object;
   }

   public String toString() {
      // A null mReserve prints as 'null' inside the quotes.
      StringBuilder builder = new StringBuilder("DeleteMobileKeyAppletResult{mReserve=\'");
      builder.append(this.mReserve);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.mReserve);
   }
}
