/*
 * Supplies the card-pay engine for an activity-hosted pay view by asking the hosting PayActivity
 * for the service registered under the UPEngine class string; everything else is inherited from
 * BaseActivityPayView.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;

public final class ActivityPayView extends BaseActivityPayView
{
  public ActivityPayView(Context paramContext, PayInfo paramPayInfo, String paramString, HashMap<String, String> paramHashMap)
  {
    super(paramContext, paramPayInfo, paramString, paramHashMap);
  }

  @Override
  public final UPEngine getCardPayEngine()
  {
    // The context must be a PayActivity or the cast throws ClassCastException, and a service that
    // is not registered gives null.
    Object localObject = ((PayActivity)this.context).getService(UPEngine.class.toString());
    return localObject != null ? (UPEngine)localObject : null;
  }
}
