/*
 * Holds five strings (serial number, certCN, certDN, certExp and reserve) and converts them
 * between a Parcel, a JSONObject and a debug string. writeToParcel and the Parcel constructor both
 * use the order serial number, certCN, certDN, certExp, reserve. The JSON form uses the keys
 * "serialNumber", "certCN", "certDN", "certExp" and "reserve" in both directions. An object from
 * toJSONObject fed back into initWithJSONObject therefore restores each non-null field, and turns
 * null ones into "".
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCertificateResult extends BaseResult implements Parcelable {
   /**
    * Rebuilds instances through the Parcel constructor; newArray returns a null-filled array of
    * the given size.
    */
   public static final Creator<GetCertificateResult> CREATOR = new Creator<GetCertificateResult>() {
      public GetCertificateResult createFromParcel(Parcel parcel) {
         return new GetCertificateResult(parcel);
      }

      public GetCertificateResult[] newArray(int size) {
         return new GetCertificateResult[size];
      }
   };
   public String mCertCN;
   public String mCertDN;
   public String mCertExp;
   public String mReserve;
   public String mSerialNumber;

   public GetCertificateResult() {
   }

   /**
    * The five reads must keep the exact order that writeToParcel uses, since the Parcel carries no
    * field names.
    */
   public GetCertificateResult(Parcel parcel) {
      this.mSerialNumber = parcel.readString();
      this.mCertCN = parcel.readString();
      this.mCertDN = parcel.readString();
      this.mCertExp = parcel.readString();
      this.mReserve = parcel.readString();
   }

   public int describeContents() {
      return 0;
   }

   public String getCertCN() {
      return this.mCertCN;
   }

   public String getCertDN() {
      return this.mCertDN;
   }

   public String getCertExp() {
      return this.mCertExp;
   }

   public String getReserve() {
      return this.mReserve;
   }

   public String getSerialNumber() {
      return this.mSerialNumber;
   }

   public void initWithJSONObject(JSONObject object) {
      // Null input is ignored, and each missing key becomes "". For example, {"certCN":"x"} sets
      // mCertCN to "x" and the four other fields to "".
      if(object != null) {
         this.setSerialNumber(object.optString("serialNumber", ""));
         this.setCertCN(object.optString("certCN", ""));
         this.setCertDN(object.optString("certDN", ""));
         this.setCertExp(object.optString("certExp", ""));
         this.setReserve(object.optString("reserve", ""));
      }

   }

   public void setCertCN(String certCN) {
      this.mCertCN = certCN;
   }

   public void setCertDN(String certDN) {
      this.mCertDN = certDN;
   }

   public void setCertExp(String certExp) {
      this.mCertExp = certExp;
   }

   public void setReserve(String reserve) {
      this.mReserve = reserve;
   }

   public void setSerialNumber(String serialNumber) {
      this.mSerialNumber = serialNumber;
   }

   public JSONObject toJSONObject() {
      JSONObject object = new JSONObject();

      // A null field is removed instead of put, so toJSONObject on a freshly constructed instance
      // returns an empty object. A JSONException is printed, and the partial object is still
      // returned.
      try {
         object.put("serialNumber", this.mSerialNumber);
         object.put("certCN", this.mCertCN);
         object.put("certDN", this.mCertDN);
         object.put("certExp", this.mCertExp);
         object.put("reserve", this.mReserve);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return object;
   }

   public String toString() {
      // Null fields print as 'null' within the quotes.
      StringBuilder builder = new StringBuilder("GetCertificateResult{mSerialNumber=\'");
      builder.append(this.mSerialNumber);
      builder.append('\'');
      builder.append(", mCertCN=\'");
      builder.append(this.mCertCN);
      builder.append('\'');
      builder.append(", mCertDN=\'");
      builder.append(this.mCertDN);
      builder.append('\'');
      builder.append(", mCertExp=\'");
      builder.append(this.mCertExp);
      builder.append('\'');
      builder.append(", mReserve=\'");
      builder.append(this.mReserve);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.mSerialNumber);
      parcel.writeString(this.mCertCN);
      parcel.writeString(this.mCertDN);
      parcel.writeString(this.mCertExp);
      parcel.writeString(this.mReserve);
   }
}
