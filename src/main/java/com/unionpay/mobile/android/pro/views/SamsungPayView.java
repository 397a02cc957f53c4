/*
 * Samsung Pay variant of the card pay view, wiring base-view hooks to services that the hosting
 * PayActivity registers under class-string keys. Callbacks go to the CardManager, card lists are
 * loaded through UPEngine with replies handled by SamsungPayMessageHandler, and teardown unbinds
 * each card's service connection. Both static helpers call showSpayError with false.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;

import com.unionpay.mobile.android.hce.CardEntry;
import com.unionpay.mobile.android.hce.CardManager;
import com.unionpay.mobile.android.model.CardInfo;
import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.views.BaseCardPayView;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;
import com.unionpay.uppay.PayActivity;

public final class SamsungPayView extends BaseCardPayView
{
  public SamsungPayView(Context paramContext, PayInfo paramPayInfo)
  {
    super(paramContext, paramPayInfo);
  }

  static void showCardListError(SamsungPayView paramView, String paramString)
  {
    paramView.showSpayError(paramString, false);
  }

  static void showCardListFailure(SamsungPayView paramView, String paramString)
  {
    paramView.showSpayError(paramString, false);
  }

  @Override
  protected final void setCallbackHandler(Handler paramHandler)
  {
    // When no CardManager is registered, the handler is simply not set.
    Object localObject = ((PayActivity)this.context).getService(CardManager.class.toString());
    if (localObject == null)
      return;
    ((CardManager)localObject).setCallbackHandler(paramHandler);
  }

  @Override
  protected final void loadSamsungCards(String paramString1, String paramString2)
  {
    // With MobileConfig.verifyFlag set, the list is not requested and the configured error is
    // shown instead.
    if (MobileConfig.verifyFlag)
    {
      showSpayError(this.config.errorMessage, false);
      return;
    }
    Object localObject = ((PayActivity)this.context).getService(UPEngine.class.toString());
    // The new Handler uses the calling thread's Looper, so this must run on a thread that has one,
    // such as the UI thread.
    if (localObject != null)
      ((UPEngine)localObject).getSumsungCardList(new Handler(new SamsungPayMessageHandler(this)), paramString1, paramString2);
  }

  @Override
  protected final boolean isSamsungPayEnabled()
  {
    return true;
  }

  @Override
  protected final void unbindCardServices()
  {
    if (MobileConfig.cardList == null)
      return;
    // Each cardList entry must be a CardEntry. unbindService throws IllegalArgumentException for a
    // connection that is not bound; that exception is ignored, so the loop goes on to the other
    // cards.
    for (CardInfo localCardInfo : MobileConfig.cardList)
    {
      ServiceConnection localServiceConnection = ((CardEntry)localCardInfo).getConnection();
      try
      {
        this.context.unbindService(localServiceConnection);
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
      }
    }
  }
}
