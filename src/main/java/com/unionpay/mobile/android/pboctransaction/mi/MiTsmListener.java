/*
 * Relays Mi TSM connection events to MiPaymentManager: a connection sends the init request through
 * initService, and a disconnection reports init failure to the transaction callback.
 */
package com.unionpay.mobile.android.pboctransaction.mi;

import android.util.Log;

import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.tsmservice.mi.MiTsmClient;

final class MiTsmListener
  implements MiTsmClient.ConnectionListener
{
  final MiPaymentManager mOwner;

  MiTsmListener(MiPaymentManager owner)
  {
    this.mOwner = owner;
  }

  @Override
  public final void onTsmConnected() {
    Logger.info("uppay", "TsmService connected.");
    this.mOwner.initService();
  }

  @Override
  public final void onTsmDisconnected() {
    Log.e("uppay", "TsmService disconnected.");
    this.mOwner.notifyResult(false);
  }
}
