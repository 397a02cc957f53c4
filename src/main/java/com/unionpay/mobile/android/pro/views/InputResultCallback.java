/*
 * Submits the value typed into a SecureInput to the owning CardPayFormView, and uses the view's
 * default text instead when the input is null or empty.
 */
package com.unionpay.mobile.android.pro.views;

import android.text.TextUtils;

import com.unionpay.mobile.android.widgets.SecureInput;

final class InputResultCallback
  implements SecureInput.InputResultListener
{
  final CardPayFormView owner;

  InputResultCallback(CardPayFormView paramCardPayFormView)
  {
    this.owner = paramCardPayFormView;
  }

  @Override
  public final void onInputValue(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      CardPayFormView.submitInput(this.owner, this.owner.getDefaultText());
      return;
    }
    CardPayFormView.submitInput(this.owner, paramString);
  }
}
