/*
 * Process-wide holder of the one listener that receives a login result; sendSuccess and sendFail
 * post the delivery to the main thread. The posted SuccessTask or FailureTask reports to whatever
 * listener is set when it runs and then clears it, so each setListener receives at most one
 * result.
 */
package com.unicom.xiaowo.login.callback;

import android.os.Handler;
import android.os.Looper;

import com.unicom.xiaowo.login.ResultListener;

public class CallbackManager
{
    private static volatile CallbackManager instance;

    private Handler handler = new Handler(Looper.getMainLooper());
    ResultListener listener = null;

    private CallbackManager()
    {
    }

    public static CallbackManager getInstance()
    {
        // Double-checked locking; the volatile field keeps a second thread from seeing a partly
        // built instance.
        if (instance == null) {
            synchronized (CallbackManager.class) {
                if (instance == null) {
                    instance = new CallbackManager();
                }
            }
        }
        return instance;
    }

    public final void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public final void sendFail(String message) {
        // An empty trace id is sent when none is known.
        sendFailWithTrace(message, "");
    }

    public final void sendSuccess(String message, String data) {
        handler.post(new SuccessTask(this, message, data));
    }

    public final ResultListener getListener() {
        return listener;
    }

    public final void sendFailWithTrace(String message, String traceId) {
        handler.post(new FailureTask(this, message, traceId));
    }
}
