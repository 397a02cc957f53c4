/*
 * Opens the system NFC settings screen after letting the owning view prepare, starting it for a
 * result with request code 0 so the hosting BaseActivity is called back on return.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Intent;
import android.view.View;

import com.unionpay.mobile.android.plugin.BaseActivity;

final class NfcSettingsClickListener
  implements View.OnClickListener
{
  final CardPayFormView owner;

  NfcSettingsClickListener(CardPayFormView paramCardPayFormView)
  {
    this.owner = paramCardPayFormView;
  }

  @Override
  public final void onClick(View paramView)
  {
    CardPayFormView.prepareNfc(this.owner);
    ((BaseActivity)this.owner.context).startActivityForResult(new Intent("android.settings.NFC_SETTINGS"), 0);
  }
}
