/*
 * Handles replies to the Samsung card-list request on the handler's thread. Message 2000 passes a
 * loaded card to the SamsungPayView, or shows the configured error when no card came back. Message
 * 2001 carries an error code that becomes a result, a failure notice or a card-list error,
 * depending on the code and config.directReturn.
 */
package com.unionpay.mobile.android.pro.views;

import android.os.Handler;
import android.os.Message;

import com.unionpay.mobile.android.model.CardItem;

final class SamsungPayMessageHandler
  implements Handler.Callback
{
  final SamsungPayView owner;

  SamsungPayMessageHandler(SamsungPayView paramSamsungPayView)
  {
    this.owner = paramSamsungPayView;
  }

  // 2000 carries the loaded card, 2001 an error code.
  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 2000:
      if (paramMessage.obj != null)
      {
        CardItem localCardItem = (CardItem)paramMessage.obj;
        if (localCardItem != null)
          this.owner.onCardLoaded(localCardItem);
        break;
      }
      SamsungPayView.showCardListError(this.owner, this.owner.config.errorMessage);
      break;
    case 2001:
      String str = (String)paramMessage.obj;
      // Code 1003100020 shows no error; with directReturn set the result is reported, otherwise
      // nothing happens.
      if ("1003100020".equalsIgnoreCase(str))
      {
        if (this.owner.config.directReturn)
          this.owner.notifyResult();
        break;
      }
      // Other codes go to notifyFailure with status fail when directReturn is set, and are
      // otherwise shown on the card list.
      if (this.owner.config.directReturn)
      {
        this.owner.notifyFailure(this.owner.config.errorMessage, "fail");
        break;
      }
      SamsungPayView.showCardListFailure(this.owner, this.owner.config.errorMessage);
      break;
    default:
      break;
    }
    // Returning true marks every message handled, unknown ones included.
    return true;
  }
}
