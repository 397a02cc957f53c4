/*
 * Connection to the password-recovery service. On connect it cancels pending message 100, stores
 * the binder in owner.findPwdService and calls findPwd with owner.findPwdCallback. On disconnect
 * it only cancels message 100.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.unionpay.mobile.android.callback.UPWalletPwdInterface;

final class PwdFindServiceConnection
    implements ServiceConnection
{

    final NoCardBaseView owner;

    PwdFindServiceConnection(NoCardBaseView nocardbaseview)
    {
        owner = nocardbaseview;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        owner.messageHandler.removeMessages(100);
        // The binder must implement UPWalletPwdInterface, or this cast throws ClassCastException.
        owner.findPwdService = (UPWalletPwdInterface)ibinder;
        owner.findPwdService.findPwd(owner.findPwdCallback);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        owner.messageHandler.removeMessages(100);
    }
}
