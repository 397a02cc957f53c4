/*
 * Opens the user-protocol page from the card-pay form, first taking focus from the input panel and
 * hiding the soft keyboard so the keyboard does not stay over the page.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ProtocolClickListener
  implements View.OnClickListener
{
  final CardPayFormView owner;

  ProtocolClickListener(CardPayFormView paramCardPayFormView)
  {
    this.owner = paramCardPayFormView;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.inputPanel.clearFocus();
    ((InputMethodManager)this.owner.context.getSystemService("input_method")).hideSoftInputFromWindow(this.owner.getWindowToken(), 0);
    Context localContext = this.owner.context;
    new StringBuilder().append(this.owner.pageName).append("_open_user_protocol");
    // The protocolInfo name and url are the two values handed to openPage.
    this.owner.openPage(this.owner.protocolInfo.getName(), this.owner.protocolInfo.getUrl());
  }
}
