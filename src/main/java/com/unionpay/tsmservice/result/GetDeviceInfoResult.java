/*
 * Holds four strings named CPLC, TEID, SEID and reserve, and converts them between a Parcel, a
 * JSONObject and a debug string. The Parcel constructor reads them in the order writeToParcel
 * writes them: CPLC, TEID, SEID, reserve. The JSON form uses those names as keys, with "reserve"
 * in lower case.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceInfoResult extends BaseResult implements Parcelable {
   /**
    * Parcelable factory: createFromParcel delegates to the Parcel constructor, and newArray
    * allocates a null-filled array.
    */
   public static final Creator<GetDeviceInfoResult> CREATOR = new Creator<GetDeviceInfoResult>() {
      public GetDeviceInfoResult createFromParcel(Parcel parcel) {
         return new GetDeviceInfoResult(parcel);
      }

      public GetDeviceInfoResult[] newArray(int size) {
         return new GetDeviceInfoResult[size];
      }
   };
   public String mCPLC;
   public String mReserve;
   public String mSEID;
   public String mTEID;

   public GetDeviceInfoResult() {
   }

   /**
    * Only the read order ties each read to its field. Moving TEID after SEID here without the same
    * change in writeToParcel would swap the two values.
    */
   public GetDeviceInfoResult(Parcel parcel) {
      this.mCPLC = parcel.readString();
      this.mTEID = parcel.readString();
      this.mSEID = parcel.readString();
      this.mReserve = parcel.readString();
   }

   public int describeContents() {
      return 0;
   }

   public String getCPLC() {
      return this.mCPLC;
   }

   public String getReserve() {
      return this.mReserve;
   }

   public String getSEID() {
      return this.mSEID;
   }

   public String getTEID() {
      return this.mTEID;
   }

   public void initWithJSONObject(JSONObject object) {
      // Null input leaves the fields untouched. Keys are case-sensitive, so a key "cplc" is not
      // found and mCPLC becomes "".
      if(object != null) {
         this.setCPLC(object.optString("CPLC", ""));
         this.setTEID(object.optString("TEID", ""));
         this.setSEID(object.optString("SEID", ""));
         this.setReserve(object.optString("reserve", ""));
      }

   }

   public void setCPLC(String cplc) {
      this.mCPLC = cplc;
   }

   public void setReserve(String reserve) {
      this.mReserve = reserve;
   }

   public void setSEID(String seid) {
      this.mSEID = seid;
   }

   public void setTEID(String teid) {
      this.mTEID = teid;
   }

   public JSONObject toJSONObject() {
      JSONObject object = new JSONObject();

      // Null fields are left out of the result rather than stored as JSON null. A JSONException is
      // printed, and the partial object is returned.
      try {
         object.put("CPLC", this.mCPLC);
         object.put("TEID", this.mTEID);
         object.put("SEID", this.mSEID);
         object.put("reserve", this.mReserve);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return object;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("GetDeviceInfoResult{mCPLC=\'");
      builder.append(this.mCPLC);
      builder.append('\'');
      builder.append(", mTEID=\'");
      builder.append(this.mTEID);
      builder.append('\'');
      builder.append(", mSEID=\'");
      builder.append(this.mSEID);
      builder.append('\'');
      builder.append(", mReserve=\'");
      builder.append(this.mReserve);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.mCPLC);
      parcel.writeString(this.mTEID);
      parcel.writeString(this.mSEID);
      parcel.writeString(this.mReserve);
   }
}
