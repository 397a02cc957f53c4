/*
 * Holds a single reserve string and carries it through a Parcel, a JSONObject under the key
 * "reserve", and a debug string.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallCertificateResult extends BaseResult implements Parcelable {
   /**
    * Parcelable factory that delegates to the Parcel constructor; newArray returns a null-filled
    * array.
    */
   public static final Creator<InstallCertificateResult> CREATOR = new Creator<InstallCertificateResult>() {
      public InstallCertificateResult createFromParcel(Parcel parcel) {
         return new InstallCertificateResult(parcel);
      }

      public InstallCertificateResult[] newArray(int size) {
         return new InstallCertificateResult[size];
      }
   };
   public String mReserve;

   public InstallCertificateResult() {
   }

   /**
    * Reads exactly the one string that writeToParcel writes; a null written value comes back as
    * null.
    */
   public InstallCertificateResult(Parcel parcel) {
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
      // When mReserve is null the key is removed, so the result is {}. A JSONException is only
      // printed.
      JSONObject object = new JSONObject();

      try {
         object.put("reserve", this.mReserve);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return object;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("InstallCertificateResult{mReserve=\'");
      builder.append(this.mReserve);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.mReserve);
   }
}
