package com.unionpay.mobile.android.pboctransaction.mi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * The answer of the Mi TSM app to one request of MiPaymentManager, posted to its handler (MiHandlerCallback): a
 * result as the request's what with the answer's "result" (the whole answer when it has none); an error as what 1
 * with the request's what in arg1 and the error code.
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
        Object result = bundle == null ? null : bundle.get("result");
        handler.sendMessage(Message.obtain(handler, what, result != null ? result : bundle));
    }

    @Override
    public void onError(String errorCode, String errorDesc) {
        handler.sendMessage(Message.obtain(handler, 1, what, 0, errorCode));
    }
}
