/*
 * Click handler for the card-pay form's buttons: it clears shown errors, then either confirms
 * payment or prepares the confirm step, shows the progress dialog and starts the view's
 * pendingAction.
 */
package com.unionpay.mobile.android.pro.views;

import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  final CardPayFormView owner;
  final boolean confirm;

  ConfirmClickListener(CardPayFormView paramCardPayFormView, boolean paramBoolean)
  {
    this.owner = paramCardPayFormView;
    this.confirm = paramBoolean;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.clearErrors();
    if (this.confirm)
    {
      this.owner.confirmPay();
      return;
    }
    // The view is prepared before the dialog appears and before pendingAction is started.
    CardPayFormView.prepareConfirm(this.owner);
    this.owner.dialog.show();
    this.owner.startAction(this.owner.pendingAction);
  }
}
