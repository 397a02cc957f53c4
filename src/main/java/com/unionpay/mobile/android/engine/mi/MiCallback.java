/*
 * Does the same job as the other TSM callback, for the mi service interface. onResult posts an
 * EngineResult with the reply bundle as message 1000. onError posts one with errorCode and
 * errorDesc as message 1001. Both go to the given handler; when that is MiEngine's MiHandler, it
 * cancels the request timeout and dispatches the result.
 */
package com.unionpay.mobile.android.engine.mi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.unionpay.mobile.android.engine.CallbackHolder;
import com.unionpay.mobile.android.engine.EngineResult;

public class MiCallback extends com.unionpay.tsmservice.mi.ITsmCallback.Stub {

    public CallbackHolder engine;

    public Handler handler;

    public MiCallback(CallbackHolder engine, Handler handler) {
        this.engine = engine;
        this.handler = handler;
    }

    @Override
    public void onError(String errorCode, String errorDesc)
            throws RemoteException {
        String log = "errorCode:" + errorCode + ", errorDesc:" + errorDesc;

        // With no handler, the reply is silently discarded.
        if (handler != null) {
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
                1000,
                new EngineResult(true, engine, bundle)));
        }
    }

}
