/*
 * Holds six strings describing a signing result (session id, random value, serial number, PKCS7
 * sign info, extra data and a reserve value) and moves them through a Parcel or JSON.
 * writeToParcel and the Parcel constructor share one fixed order, session id through reserve, and
 * CREATOR invokes that constructor when Android unmarshals. initWithJSONObject and toJSONObject
 * use the same six keys, so a JSON round trip restores every non-null field.
 */
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SignResult extends BaseResult
    implements Parcelable {
  @SuppressWarnings("rawtypes")
public static final Parcelable.Creator<SignResult> CREATOR =
      new Parcelable.Creator<SignResult>() {
        @Override
        public SignResult createFromParcel(Parcel in) {
          return new SignResult(in);
        }

        @Override
        public SignResult[] newArray(int size) {
          return new SignResult[size];
        }
      };

  public String mSessionId;
  public String mRandom;
  public String mSerialNumber;
  public String mSignPKCS7Info;
  public String mExtraData;
  public String mReserve;

  public SignResult() {}

  /**
   * Reads positionally in the order writeToParcel writes; inserting or reordering a field in only
   * one of the two shifts all later values.
   */
  public SignResult(Parcel in) {
    mSessionId = in.readString();
    mRandom = in.readString();
    mSerialNumber = in.readString();
    mSignPKCS7Info = in.readString();
    mExtraData = in.readString();
    mReserve = in.readString();
  }

  public int describeContents() {
    return 0;
  }

  public String getExtraData() {
    return this.mExtraData;
  }

  public String getRandom() {
    return this.mRandom;
  }

  public String getReserve() {
    return this.mReserve;
  }

  public String getSerialNumber() {
    return this.mSerialNumber;
  }

  public String getSessionId() {
    return this.mSessionId;
  }

  public String getSignPKCS7Info() {
    return this.mSignPKCS7Info;
  }

  /**
   * Null input returns early with all fields unchanged; each missing key sets its field to "", so
   * {"sessionId":"s1","random":"r"} fills those two and leaves the other four as "".
   */
  public void initWithJSONObject(JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    setSessionId(jsonObject.optString("sessionId", ""));
    setRandom(jsonObject.optString("random", ""));
    setSerialNumber(jsonObject.optString("serialNumber", ""));
    // The key is "signPkcs7Info", lower-case after "sign", unlike the field name; lookup is
    // case-sensitive, so "signPKCS7Info" from a producer would not be read.
    setSignPKCS7Info(jsonObject.optString("signPkcs7Info", ""));
    setExtraData(jsonObject.optString("extraData", ""));
    setReserve(jsonObject.optString("reserve", ""));
  }

  public void setExtraData(String extraData) {
    this.mExtraData = extraData;
  }

  public void setRandom(String random) {
    this.mRandom = random;
  }

  public void setReserve(String reserve) {
    this.mReserve = reserve;
  }

  public void setSerialNumber(String serialNumber) {
    this.mSerialNumber = serialNumber;
  }

  public void setSessionId(String sessionId) {
    this.mSessionId = sessionId;
  }

  public void setSignPKCS7Info(String signPKCS7Info) {
    this.mSignPKCS7Info = signPKCS7Info;
  }

  public JSONObject toJSONObject() {
    JSONObject jsonObject = new JSONObject();
    // A null field is omitted because put with a null value removes the key; reading the output
    // back turns that field into "".
    try {
      jsonObject.put("sessionId", this.mSessionId);
      jsonObject.put("random", this.mRandom);
      jsonObject.put("serialNumber", this.mSerialNumber);
      jsonObject.put("signPkcs7Info", this.mSignPKCS7Info);
      jsonObject.put("extraData", this.mExtraData);
      jsonObject.put("reserve", this.mReserve);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Prints every field in parcel order; nulls appear as 'null'.
   */
  public String toString() {
    final StringBuilder sb = new StringBuilder("SignResult{");
    sb.append("mSessionId='").append(this.mSessionId).append('\'');
    sb.append(", mRandom='").append(this.mRandom).append('\'');
    sb.append(", mSerialNumber='").append(this.mSerialNumber).append('\'');
    sb.append(", mSignPKCS7Info='").append(this.mSignPKCS7Info).append('\'');
    sb.append(", mExtraData='").append(this.mExtraData).append('\'');
    sb.append(", mReserve='").append(this.mReserve).append('\'');
    sb.append('}');
    return sb.toString();
  }

  /**
   * This order is the Parcel layout; keep it identical to the Parcel constructor.
   */
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.mSessionId);
    out.writeString(this.mRandom);
    out.writeString(this.mSerialNumber);
    out.writeString(this.mSignPKCS7Info);
    out.writeString(this.mExtraData);
    out.writeString(this.mReserve);
  }
}
