/*
 * On a tag tap, stores the view's String tag as the selected tag, refreshes the tag display, then
 * reloads Samsung cards for that tag with an empty second argument.
 */
package com.unionpay.mobile.android.pro.views;

import android.view.View;

final class TagClickListener
  implements View.OnClickListener
{
  final CardPayFormView owner;

  TagClickListener(CardPayFormView paramCardPayFormView)
  {
    this.owner = paramCardPayFormView;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str = (String)paramView.getTag();
    this.owner.selectedTag = str;
    CardPayFormView.updateTags(this.owner);
    this.owner.loadSamsungCards(str, "");
  }
}
