/*
 * Holds four strings (serial number, PKCS10 info, extra data and reserve) and converts them
 * between a Parcel, a JSONObject and a debug string. The Parcel constructor and writeToParcel use
 * one fixed order: serial number, PKCS10 info, extra data, reserve. The JSON form uses the keys
 * "serialNumber", "PKCS10Info", "extraData" and "reserve". A new field has to go at the same
 * position in both Parcel methods and under the same key in both JSON methods.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCertificateRequestResult extends BaseResult implements Parcelable {
   /**
    * Used to rebuild instances from a Parcel; newArray gives a null-filled array of the requested
    * size.
    */
   public static final Creator<GetCertificateRequestResult> CREATOR = new Creator<GetCertificateRequestResult>() {
      public GetCertificateRequestResult createFromParcel(Parcel parcel) {
         return new GetCertificateRequestResult(parcel);
      }

      public GetCertificateRequestResult[] newArray(int size) {
         return new GetCertificateRequestResult[size];
      }
   };
   public String mExtraData;
   public String mPKCS10Info;
   public String mReserve;
   public String mSerialNumber;

   public GetCertificateRequestResult() {
   }

   /**
    * The field order here is the wire format. Reading mPKCS10Info before mSerialNumber, for
    * instance, would swap the two values.
    */
   public GetCertificateRequestResult(Parcel parcel) {
      this.mSerialNumber = parcel.readString();
      this.mPKCS10Info = parcel.readString();
      this.mExtraData = parcel.readString();
      this.mReserve = parcel.readString();
   }

   public int describeContents() {
      return 0;
   }

   public String getExtraData() {
      return this.mExtraData;
   }

   public String getPKCS10Info() {
      return this.mPKCS10Info;
   }

   public String getReserve() {
      return this.mReserve;
   }

   public String getSerialNumber() {
      return this.mSerialNumber;
   }

   public void initWithJSONObject(JSONObject object) {
      // Null input leaves all four fields as they were. Each absent key yields "", so
      // {"serialNumber":"01"} sets the other three fields to "".
      if(object != null) {
         this.setSerialNumber(object.optString("serialNumber", ""));
         this.setPKCS10Info(object.optString("PKCS10Info", ""));
         this.setExtraData(object.optString("extraData", ""));
         this.setReserve(object.optString("reserve", ""));
      }

   }

   public void setExtraData(String extraData) {
      this.mExtraData = extraData;
   }

   public void setPKCS10Info(String pkcs10Info) {
      this.mPKCS10Info = pkcs10Info;
   }

   public void setReserve(String reserve) {
      this.mReserve = reserve;
   }

   public void setSerialNumber(String serialNumber) {
      this.mSerialNumber = serialNumber;
   }

   public JSONObject toJSONObject() {
      JSONObject object = new JSONObject();

      // Null fields are removed rather than stored, so they are absent from the result. A
      // JSONException is only printed, and the object built so far is returned.
      try {
         object.put("serialNumber", this.mSerialNumber);
         object.put("PKCS10Info", this.mPKCS10Info);
         object.put("extraData", this.mExtraData);
         object.put("reserve", this.mReserve);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return object;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("GetCertificateRequestResult{mSerialNumber=\'");
      builder.append(this.mSerialNumber);
      builder.append('\'');
      builder.append(", mPKCS10Info=\'");
      builder.append(this.mPKCS10Info);
      builder.append('\'');
      builder.append(", mExtraData=\'");
      builder.append(this.mExtraData);
      builder.append('\'');
      builder.append(", mReserve=\'");
      builder.append(this.mReserve);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.mSerialNumber);
      parcel.writeString(this.mPKCS10Info);
      parcel.writeString(this.mExtraData);
      parcel.writeString(this.mReserve);
   }
}
