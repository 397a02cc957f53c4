/*
 * Carries two strings, an applet identifier and a reserve value, through a Parcel, a JSONObject
 * and a debug string. initWithJSONObject fills them from the keys "AID" and "reserve", and
 * toJSONObject writes them back under the same keys. The Parcel constructor reads them in the same
 * order that writeToParcel writes them.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyMobileKeyAppletResult extends BaseResult implements Parcelable {
   /**
    * Rebuilds instances from a Parcel through the Parcel constructor; newArray returns an array of
    * the given size with every slot null.
    */
   public static final Creator<ApplyMobileKeyAppletResult> CREATOR = new Creator<ApplyMobileKeyAppletResult>() {
      public ApplyMobileKeyAppletResult createFromParcel(Parcel parcel) {
         return new ApplyMobileKeyAppletResult(parcel);
      }

      public ApplyMobileKeyAppletResult[] newArray(int size) {
         return new ApplyMobileKeyAppletResult[size];
      }
   };
   public String mAID;
   public String mReserve;

   public ApplyMobileKeyAppletResult() {
   }

   /**
    * Reads mAID and then mReserve. This order must match writeToParcel, or the two strings end up
    * in swapped fields.
    */
   public ApplyMobileKeyAppletResult(Parcel parcel) {
      this.mAID = parcel.readString();
      this.mReserve = parcel.readString();
   }

   public int describeContents() {
      return 0;
   }

   public String getAID() {
      return this.mAID;
   }

   public String getReserve() {
      return this.mReserve;
   }

   public void initWithJSONObject(JSONObject object) {
      // A null object leaves both fields unchanged, and an absent key becomes "". For example,
      // {"AID":"A1"} gives mAID "A1" and mReserve "".
      if(object != null) {
         this.setAID(object.optString("AID", ""));
         this.setReserve(object.optString("reserve", ""));
      }

   }

   public void setAID(String aid) {
      this.mAID = aid;
   }

   public void setReserve(String reserve) {
      this.mReserve = reserve;
   }

   public JSONObject toJSONObject() {
      JSONObject object = new JSONObject();

      try {
         object.put("AID", this.mAID);
         object.put("reserve", this.mReserve);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return object;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("ApplyMobileKeyAppletResult{mAID=\'");
      builder.append(this.mAID);
      builder.append('\'');
      builder.append(", mReserve=\'");
      builder.append(this.mReserve);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.mAID);
      parcel.writeString(this.mReserve);
   }
}
