/*
 * Connects to the wallet password service and asks it to verify the payment password. On connect
 * it cancels message 100, reads the value of the "wallet_pay_pwd" item from owner.widgetStore and
 * stores the binder in owner.payPwdService. It then re-posts message 100 after owner.timeoutMillis
 * and calls verifyPwd with the order id, that value and owner.walletPwdCallback. A disconnect
 * cancels message 100 and shows the default error.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.unionpay.mobile.android.callback.UPWalletPwdInterface;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.widgets.BaseItem;

final class WalletPwdServiceConnection
    implements ServiceConnection
{

    /** The action of the wallet app's password service, bound in the host app's package. */
    static final String ACTION = "com.unionpay.mobile.android.WALLET_PWD";

    final NoCardBaseView owner;

    WalletPwdServiceConnection(NoCardBaseView nocardbaseview)
    {
        owner = nocardbaseview;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        owner.messageHandler.removeMessages(100);
        // findItem must return an item here, because its value is read below without a null check.
        BaseItem baseitem = owner.widgetStore.findItem("wallet_pay_pwd");
        owner.payPwdService = (UPWalletPwdInterface)ibinder;
        // Posted before verifyPwd is called, so the timeout also covers a verification that never
        // calls back.
        Message message = owner.messageHandler.obtainMessage(100);
        long l = owner.timeoutMillis;
        owner.messageHandler.sendMessageDelayed(message, l);
        owner.payPwdService.verifyPwd(owner.payInfo.orderId, baseitem.getValue(), owner.walletPwdCallback);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        owner.messageHandler.removeMessages(100);
        owner.showMessage(Languages.current.defaultError);
    }
}
