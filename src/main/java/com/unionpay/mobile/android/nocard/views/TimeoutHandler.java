/*
 * Handler that shows the localized timeout text through the owner when it receives message code
 * 100; all other codes are ignored.
 */
package com.unionpay.mobile.android.nocard.views;

import android.os.Handler;
import android.os.Message;

import com.unionpay.mobile.android.languages.Languages;

final class TimeoutHandler extends Handler
{

    final NoCardBaseView owner;

    TimeoutHandler(NoCardBaseView nocardbaseview)
    {
        owner = nocardbaseview;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        // This is the same code that the wallet password connections post and remove on
        // owner.messageHandler.
        case 100:
            String s = Languages.current.timeoutMessage;
            owner.showMessage(s);
            break;

        default:
            break;
        }
    }
}
