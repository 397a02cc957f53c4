/*
 * Callback contract reporting a payment's success or failure, given the PayInfo involved.
 */
package com.unionpay.mobile.android.interfc;

import com.unionpay.mobile.android.model.PayInfo;

public abstract interface PaymentListener
{
  public abstract void onSuccess(PayInfo paramPayInfo);
  
  public abstract void onFailure(PayInfo paramPayInfo);
}
