/*
 * Serializable value holder for one device-risk string, kept in a public field shared by the
 * constructor, getter and setter; the string is stored as given and never parsed.
 */
package com.unionpay.mobilekeyservice.result;

import java.io.Serializable;

public class QueryDeviceRiskResult implements Serializable
{
  public String mDeviceRiskMap;
  
  public QueryDeviceRiskResult(String deviceRiskMap)
  {
    this.mDeviceRiskMap = deviceRiskMap;
  }
  
  public String getDeviceRiskMap()
  {
    return this.mDeviceRiskMap;
  }
  
  public void setDeviceRiskMap(String deviceRiskMap)
  {
    this.mDeviceRiskMap = deviceRiskMap;
  }
}
