/*
 * Holds four strings (updateType, downloadUrl, clientDesc and reserve) and converts them between a
 * Parcel, a JSONObject and a debug string. The Parcel order is updateType, downloadUrl,
 * clientDesc, reserve in both directions. initWithJSONObject reads clientDesc before downloadUrl,
 * which has no effect, because JSON lookups go by key and not by position.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class InitMobileKeyResult extends BaseResult implements Parcelable {
   /**
    * Rebuilds instances through the Parcel constructor; newArray yields a null-filled array of the
    * given size.
    */
   public static final Creator<InitMobileKeyResult> CREATOR = new Creator<InitMobileKeyResult>() {
      public InitMobileKeyResult createFromParcel(Parcel parcel) {
         return new InitMobileKeyResult(parcel);
      }

      public InitMobileKeyResult[] newArray(int size) {
         return new InitMobileKeyResult[size];
      }
   };
   public String mClientDesc;
   public String mDownloadUrl;
   public String mReserve;
   public String mUpdateType;

   public InitMobileKeyResult() {
   }

   /**
    * Reads downloadUrl before clientDesc to match writeToParcel; the order in which the fields are
    * declared plays no part.
    */
   public InitMobileKeyResult(Parcel parcel) {
      this.mUpdateType = parcel.readString();
      this.mDownloadUrl = parcel.readString();
      this.mClientDesc = parcel.readString();
      this.mReserve = parcel.readString();
   }

   public int describeContents() {
      return 0;
   }

   public String getClientDesc() {
      return this.mClientDesc;
   }

   public String getDownloadUrl() {
      return this.mDownloadUrl;
   }

   public String getReserve() {
      return this.mReserve;
   }

   public String getUpdateType() {
      return this.mUpdateType;
   }

   public void initWithJSONObject(JSONObject object) {
      // Null input leaves every field as it was. Any absent key gives "", so {"updateType":"1"}
      // sets the three other fields to "".
      if(object != null) {
         this.setUpdateType(object.optString("updateType", ""));
         this.setClientDesc(object.optString("clientDesc", ""));
         this.setDownloadUrl(object.optString("downloadUrl", ""));
         this.setReserve(object.optString("reserve", ""));
      }

   }

   public void setClientDesc(String clientDesc) {
      this.mClientDesc = clientDesc;
   }

   public void setDownloadUrl(String downloadUrl) {
      this.mDownloadUrl = downloadUrl;
   }

   public void setReserve(String reserve) {
      this.mReserve = reserve;
   }

   public void setUpdateType(String updateType) {
      this.mUpdateType = updateType;
   }

   public JSONObject toJSONObject() {
      JSONObject object = new JSONObject();

      // Null fields are removed rather than stored, so they are missing from the output. A
      // JSONException is printed, and the object built so far is returned.
      try {
         object.put("updateType", this.mUpdateType);
         object.put("downloadUrl", this.mDownloadUrl);
         object.put("clientDesc", this.mClientDesc);
         object.put("reserve", this.mReserve);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return object;
   }

   public String toString() {
      // Null fields show as 'null' inside the quotes, listed in the same order as the Parcel.
      StringBuilder builder = new StringBuilder("InitMobileKeyResult{mUpdateType=\'");
      builder.append(this.mUpdateType);
      builder.append('\'');
      builder.append(", mDownloadUrl=\'");
      builder.append(this.mDownloadUrl);
      builder.append('\'');
      builder.append(", mClientDesc=\'");
      builder.append(this.mClientDesc);
      builder.append('\'');
      builder.append(", mReserve=\'");
      builder.append(this.mReserve);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.mUpdateType);
      parcel.writeString(this.mDownloadUrl);
      parcel.writeString(this.mClientDesc);
      parcel.writeString(this.mReserve);
   }
}
