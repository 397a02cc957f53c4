/*
 * Relays results of TSM service calls onto a Handler. Each Binder callback wraps the
 * CallbackHolder and a Bundle in an EngineResult and posts it as message 1000 for success or 1001
 * for failure, so the replies are processed on the handler's thread rather than the Binder thread.
 * With a null handler the result is dropped.
 */
package com.unionpay.mobile.android.engine.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.unionpay.mobile.android.engine.CallbackHolder;
import com.unionpay.mobile.android.engine.EngineResult;
import com.unionpay.tsmservice.ITsmCallback;

public class TsmCallback extends ITsmCallback.Stub {

    public CallbackHolder engine;

    public Handler handler;

    public TsmCallback(CallbackHolder engine, Handler handler) {
        this.engine = engine;
        this.handler = handler;
    }

    @Override
    public void onError(String errorCode, String errorDesc)
            throws RemoteException {
        String log = "errorCode:" + errorCode + ", errorDesc:" + errorDesc;

        if (handler != null) {
            // The two error strings become the failure bundle under their own keys, which is the
            // only payload the failure result carries.
            Bundle data = new Bundle();
            data.putString("errorCode", errorCode);
            data.putString("errorDesc", errorDesc);
            handler.sendMessage(Message.obtain(handler,
                1001,
                new EngineResult(false, engine, data)));
        }
    }

    @Override
    public void onResult(Bundle bundle) throws RemoteException {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler,
                1000, new EngineResult(true, engine, bundle)));
        }
    }

}
