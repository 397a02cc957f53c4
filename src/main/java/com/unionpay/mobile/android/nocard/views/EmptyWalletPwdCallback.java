/*
 * Wallet password callback that keeps a reference to the owning view. Both onError and onResult
 * return without acting on the string they receive.
 */
package com.unionpay.mobile.android.nocard.views;

import com.unionpay.mobile.android.callback.UPWalletPwdCallback;

final class EmptyWalletPwdCallback
    implements UPWalletPwdCallback
{

    final NoCardBaseView owner;

    EmptyWalletPwdCallback(NoCardBaseView nocardbaseview)
    {
        owner = nocardbaseview;
    }

    @Override
    public final void onError(String s)
    {
    }

    @Override
    public final void onResult(String s)
    {
    }
}
