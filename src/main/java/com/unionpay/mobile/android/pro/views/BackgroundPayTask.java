/*
 * Runs one CardPayFormView request off the UI thread and hands the resulting Bundle back to the
 * view's micropayHandler, so the reply is processed on that handler's thread.
 */
package com.unionpay.mobile.android.pro.views;

import android.os.Bundle;

import java.util.HashMap;

final class BackgroundPayTask
  implements Runnable
{
  final CardPayFormView owner;
  final String action;
  final HashMap params;

  BackgroundPayTask(CardPayFormView paramCardPayFormView, String paramString, HashMap paramHashMap)
  {
    this.owner = paramCardPayFormView;
    this.action = paramString;
    this.params = paramHashMap;
  }

  @Override
  public final void run()
  {
    CardPayFormView localCardPayFormView = this.owner;
    String str = this.action;
    HashMap<String, String> localHashMap = this.owner.config.extraMap;
    // requestBundle runs on the thread that started this task, and its result is then delivered as
    // the obj of a message whose what is 0.
    Bundle localBundle = localCardPayFormView.requestBundle(str, this.params);
    this.owner.micropayHandler.sendMessage(this.owner.micropayHandler.obtainMessage(0, localBundle));
  }
}
