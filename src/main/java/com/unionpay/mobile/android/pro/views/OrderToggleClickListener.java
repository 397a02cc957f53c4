/*
 * Handles taps on the order toggle of a card-pay form. When the resolved orientation is already
 * the default order mode it only clears input; otherwise it clears input, sets config.orderMode to
 * DEFAULT_MODE and refreshes the order display.
 */
package com.unionpay.mobile.android.pro.views;

import android.view.View;

import com.unionpay.mobile.android.nocard.utils.OrientationResolver;
import com.unionpay.mobile.android.views.order.OrderConstants;

final class OrderToggleClickListener
  implements View.OnClickListener
{
  final CardPayFormView owner;

  OrderToggleClickListener(CardPayFormView paramCardPayFormView)
  {
    this.owner = paramCardPayFormView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (OrientationResolver.resolveOrientation(this.owner.context, this.owner.config) == OrderConstants.DEFAULT_MODE.intValue())
    {
      this.owner.clearInput();
      this.owner.clearInput();
      return;
    }
    this.owner.clearInput();
    // needsExtraClear asks for one more clear and is reset afterwards, so the extra clear happens
    // once per setting.
    if (this.owner.config.needsExtraClear)
    {
      this.owner.clearInput();
      this.owner.config.needsExtraClear = false;
    }
    this.owner.config.orderMode = OrderConstants.DEFAULT_MODE;
    CardPayFormView.refreshOrder(this.owner);
  }
}
