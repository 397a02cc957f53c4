/*
 * Callback contract delivering an error or a result for a PayInfo, with details carried in a
 * Bundle.
 */
package com.unionpay.mobile.android.interfc;

import android.os.Bundle;
import com.unionpay.mobile.android.model.PayInfo;

public abstract interface ResultListener2
{
  public abstract void onError(PayInfo paramPayInfo, Bundle paramBundle);
  
  public abstract void onResult(PayInfo paramPayInfo, Bundle paramBundle);
}
