/*
 * Callback contract for error and message notifications; both methods receive the PayInfo the
 * event concerns.
 */
package com.unionpay.mobile.android.interfc;

import com.unionpay.mobile.android.model.PayInfo;

public abstract interface ErrorListener
{
  public abstract void onError(PayInfo paramPayInfo, int paramInt, String paramString1, String paramString2);
  
  public abstract void onMessage(PayInfo paramPayInfo, String paramString);
}
