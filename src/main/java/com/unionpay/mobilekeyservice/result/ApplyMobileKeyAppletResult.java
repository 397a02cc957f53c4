/*
 * Serializable value holder for one AID string, kept in a public field that the constructor,
 * getter and setter all read or write directly.
 */
package com.unionpay.mobilekeyservice.result;

import java.io.Serializable;

public class ApplyMobileKeyAppletResult implements Serializable
{
  public String mAid;
  
  public ApplyMobileKeyAppletResult(String aid)
  {
    this.mAid = aid;
  }
  
  public String getAid()
  {
    return this.mAid;
  }
  
  public void setAid(String aid)
  {
    this.mAid = aid;
  }
}
