/*
 * Holds an integer mobileKeyType and a reserve string, and converts them between a Parcel, a
 * JSONObject and a debug string. The type is an int, unlike the string field, so it defaults to 0
 * and can never be null.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSupportMobileKeyTypeResult extends BaseResult implements Parcelable {
   public static final Creator<GetSupportMobileKeyTypeResult> CREATOR = new Creator<GetSupportMobileKeyTypeResult>() {
      public GetSupportMobileKeyTypeResult createFromParcel(Parcel parcel) {
         return new GetSupportMobileKeyTypeResult(parcel);
      }

      public GetSupportMobileKeyTypeResult[] newArray(int size) {
         return new GetSupportMobileKeyTypeResult[size];
      }
   };
   public int mMobileKeyType;
   public String mReserve;

   public GetSupportMobileKeyTypeResult() {
   }

   public GetSupportMobileKeyTypeResult(Parcel parcel) {
      // Calls readInt and then readString, mirroring writeInt and then writeString in
      // writeToParcel. Reordering either side would misread the parcel.
      this.mMobileKeyType = parcel.readInt();
      this.mReserve = parcel.readString();
   }

   public int describeContents() {
      return 0;
   }

   public int getMobileKeyType() {
      return this.mMobileKeyType;
   }

   public String getReserve() {
      return this.mReserve;
   }

   public void initWithJSONObject(JSONObject object) {
      // Null input is ignored. A missing mobileKeyType yields 0 and a missing reserve yields "",
      // so {"mobileKeyType":2} gives type 2 and reserve "".
      if(object != null) {
         this.setMobileKeyType(object.optInt("mobileKeyType", 0));
         this.setReserve(object.optString("reserve", ""));
      }

   }

   public void setMobileKeyType(int mobileKeyType) {
      this.mMobileKeyType = mobileKeyType;
   }

   public void setReserve(String reserve) {
      this.mReserve = reserve;
   }

   public JSONObject toJSONObject() {
      JSONObject object = new JSONObject();

      try {
         // The int is always stored, so the result has "mobileKeyType" even when it is 0, while a
         // null mReserve leaves "reserve" out.
         object.put("mobileKeyType", this.mMobileKeyType);
         object.put("reserve", this.mReserve);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return object;
   }

   public String toString() {
      // The type prints without quotes, unlike the string field, as in
      // GetSupportMobileKeyTypeResult{mMobileKeyType=2, mReserve=''}.
      StringBuilder builder = new StringBuilder("GetSupportMobileKeyTypeResult{mMobileKeyType=");
      builder.append(this.mMobileKeyType);
      builder.append(", mReserve=\'");
      builder.append(this.mReserve);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.mMobileKeyType);
      parcel.writeString(this.mReserve);
   }
}
