/*
 * Holds four strings, a serial number, PKCS10 info, extra data and a reserve value, and moves them
 * through a Parcel or JSON. writeToParcel and the Parcel constructor both use the order serial
 * number, PKCS10 info, extra data, reserve; CREATOR drives the constructor when Android
 * unmarshals. JSON uses keys "serialNumber", "PKCS10Info", "extraData" and "reserve", with
 * "PKCS10Info" spelled with capitals, so the producing side must use the same case.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPinAndGetCertificateRequestResult extends BaseResult
    implements Parcelable {
  @SuppressWarnings("rawtypes")
public static final Parcelable.Creator<SetPinAndGetCertificateRequestResult> CREATOR =
      new Parcelable.Creator<SetPinAndGetCertificateRequestResult>() {
        @Override
        public SetPinAndGetCertificateRequestResult createFromParcel(Parcel in) {
          return new SetPinAndGetCertificateRequestResult(in);
        }

        @Override
        public SetPinAndGetCertificateRequestResult[] newArray(int size) {
          return new SetPinAndGetCertificateRequestResult[size];
        }
      };

  public String mSerialNumber;
  public String mPKCS10Info;
  public String mExtraData;
  public String mReserve;

  public SetPinAndGetCertificateRequestResult() {}

  /**
   * Must read in the exact order writeToParcel writes; a Parcel has no field names, so a mismatch
   * shifts every later value into the wrong field.
   */
  public SetPinAndGetCertificateRequestResult(Parcel in) {
    mSerialNumber = in.readString();
    mPKCS10Info = in.readString();
    mExtraData = in.readString();
    mReserve = in.readString();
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

  /**
   * Null input leaves all four fields as they were; each absent key sets its field to "", so
   * {"serialNumber":"A"} yields "A" plus three empty strings.
   */
  public void initWithJSONObject(JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    setSerialNumber(jsonObject.optString("serialNumber", ""));
    // Key lookup is case-sensitive: "pkcs10Info" or "PKCS10info" would not match and would give
    // "".
    setPKCS10Info(jsonObject.optString("PKCS10Info", ""));
    setExtraData(jsonObject.optString("extraData", ""));
    setReserve(jsonObject.optString("reserve", ""));
  }

  public void setExtraData(String extraData) {
    this.mExtraData = extraData;
  }

  public void setPKCS10Info(String pKCS10Info) {
    this.mPKCS10Info = pKCS10Info;
  }

  public void setReserve(String reserve) {
    this.mReserve = reserve;
  }

  public void setSerialNumber(String serialNumber) {
    this.mSerialNumber = serialNumber;
  }

  public JSONObject toJSONObject() {
    JSONObject jsonObject = new JSONObject();
    // Any null field is dropped from the output, since put with null removes the key; reading such
    // output back turns that field into "".
    try {
      jsonObject.put("serialNumber", this.mSerialNumber);
      jsonObject.put("PKCS10Info", this.mPKCS10Info);
      jsonObject.put("extraData", this.mExtraData);
      jsonObject.put("reserve", this.mReserve);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Null fields show as 'null' in the text, so a fresh instance prints every field as 'null'.
   */
  public String toString() {
    final StringBuilder sb = new StringBuilder("SetPinAndGetCertificateRequestResult{");
    sb.append("mSerialNumber='").append(this.mSerialNumber).append('\'');
    sb.append(", mPKCS10Info='").append(this.mPKCS10Info).append('\'');
    sb.append(", mExtraData='").append(this.mExtraData).append('\'');
    sb.append(", mReserve='").append(this.mReserve).append('\'');
    sb.append('}');
    return sb.toString();
  }

  /**
   * Write order here defines the Parcel layout that the Parcel constructor reads back.
   */
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.mSerialNumber);
    out.writeString(this.mPKCS10Info);
    out.writeString(this.mExtraData);
    out.writeString(this.mReserve);
  }
}
