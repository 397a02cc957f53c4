/*
 * One instance is made per request and carries that request's code. Binder answers arrive off the
 * page's thread, so each is passed on as a Message to the handler. Results keep the request code
 * as what, except 2004, which becomes 0. Errors all come as what 1, with the request's code in
 * arg1 and the error code as obj.
 */
package com.unionpay.mobile.android.pboctransaction.mi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.tsmservice.mi.result.PinRequestResult;

/**
 * The answer of the Mi TSM app to one request of MiPaymentManager, posted to its handler (MiHandlerCallback): a
 * result as the request's what (a passed verify, 2004, as what 0) with the whole answer, the card list's "result"
 * (2003) or the PIN of the PIN request's result (2005); an error as what 1 with the request's what in arg1 and the
 * error code.
 */
final class TsmRequestCallback extends com.unionpay.tsmservice.mi.ITsmCallback.Stub {
    final int what;
    final Handler handler;

    TsmRequestCallback(int what, Handler handler) {
        this.what = what;
        this.handler = handler;
    }

    @Override
    public void onResult(Bundle bundle) {
        Object result = bundle;
        // For the card list (2003), the bundle's "result" entry replaces the whole bundle.
        if (bundle != null && what == 2003) {
            result = bundle.get("result");
        } else if (bundle != null && what == 2005 && bundle.get("result") instanceof PinRequestResult) {
            // For a PIN request (2005) whose result is a PinRequestResult, only the "pin" string
            // of its result data is passed on; otherwise the whole bundle goes.
            result = ((PinRequestResult) bundle.get("result")).getResultData().getString("pin");
        }
        handler.sendMessage(Message.obtain(handler, what == 2004 ? 0 : what, result));
    }

    @Override
    public void onError(String errorCode, String errorDesc) {
        // arg2 is always 0, and errorDesc is dropped.
        handler.sendMessage(Message.obtain(handler, 1, what, 0, errorCode));
    }
}
