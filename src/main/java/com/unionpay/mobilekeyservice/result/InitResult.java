/*
 * Parcelable holder for a single UpdateInfo. CREATOR rebuilds an instance through the Parcel
 * constructor, which reads the field back with UpdateInfo's class loader. writeToParcel and that
 * constructor must keep the same field order. A null mUpdateInfo is written as null and read back
 * as null.
 */
package com.unionpay.mobilekeyservice.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.UpdateInfo;

public class InitResult
  implements Parcelable
{
  public static final Parcelable.Creator<InitResult> CREATOR = new Parcelable.Creator<InitResult>()
  {
    public InitResult createFromParcel(Parcel parcel)
    {
      return new InitResult(parcel);
    }
    
    public InitResult[] newArray(int size)
    {
      return new InitResult[size];
    }
  };
  public UpdateInfo mUpdateInfo;
  
  public InitResult() {}
  
  public InitResult(Parcel parcel)
  {
    this.mUpdateInfo = ((UpdateInfo)parcel.readParcelable(UpdateInfo.class.getClassLoader()));
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public UpdateInfo getUpdateInfo()
  {
    return this.mUpdateInfo;
  }
  
  public void setUpdateInfo(UpdateInfo updateInfo)
  {
    this.mUpdateInfo = updateInfo;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeParcelable(this.mUpdateInfo, flags);
  }
}
